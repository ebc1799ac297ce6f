/*
 * Contract for a component that injects dependencies into a TapsCanvasView.
 */
package com.pribevel.customViews;

public interface InjectableCustomViewInjector {
  void inject(TapsCanvasView tapsCanvasView);
}
