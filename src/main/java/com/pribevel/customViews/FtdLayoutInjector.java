/*
 * Contract for a component that injects dependencies into an FtdLayout.
 */
package com.pribevel.customViews;

public interface FtdLayoutInjector {
  void inject(FtdLayout ftdLayout);
}
