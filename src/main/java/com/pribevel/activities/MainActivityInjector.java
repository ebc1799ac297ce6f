/*
 * Contract for a component that injects dependencies into a MainActivity.
 */
package com.pribevel.activities;

public interface MainActivityInjector {
  void inject(MainActivity mainActivity);
}
