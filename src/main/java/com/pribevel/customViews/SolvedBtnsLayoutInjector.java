/*
 * Contract for a component that injects dependencies into a SolvedBtnsLayout.
 */
package com.pribevel.customViews;

public interface SolvedBtnsLayoutInjector {
  void inject(SolvedBtnsLayout solvedBtnsLayout);
}
