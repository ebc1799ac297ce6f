/*
 * Contract for a component that injects dependencies into a QuestionImageLayout.
 */
package com.pribevel.customViews;

public interface QuestionImageLayoutInjector {
  void inject(QuestionImageLayout questionImageLayout);
}
