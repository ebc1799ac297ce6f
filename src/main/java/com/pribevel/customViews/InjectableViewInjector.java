/*
 * Contract for a component that injects dependencies into a TapView.
 */
package com.pribevel.customViews;

public interface InjectableViewInjector {
  void inject(TapView tapView);
}
