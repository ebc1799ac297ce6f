/*
 * Contract for a component that injects dependencies into a HelpsFtdLayout.
 */
package com.pribevel.customViews;

public interface HelpsFtdLayoutInjector {
  void inject(HelpsFtdLayout helpsFtdLayout);
}
