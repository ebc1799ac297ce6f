/*
 * Contract for a component that injects dependencies into a HelpsLayout.
 */
package com.pribevel.customViews;

public interface HelpsLayoutInjector {
  void inject(HelpsLayout helpsLayout);
}
