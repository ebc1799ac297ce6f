/*
 * Static setter that stores a game manager in a QuestionImageLayout's dataSyncManager field.
 */
package com.pribevel.customViews;

import app.data.GameManager;

public final class QuestionImageLayoutFieldInjectors {
  public static void injectCallback(QuestionImageLayout instance, GameManager callback) {
    instance.dataSyncManager = callback;
  }
}
