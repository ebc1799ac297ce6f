/*
 * Static setter that stores a game manager in a HelpsFtdLayout's dataSyncManager field.
 */
package com.pribevel.customViews;

import app.data.GameManager;

public final class HelpsFtdLayoutFieldInjectors {
  public static void injectCallback(HelpsFtdLayout instance, GameManager callback) {
    instance.dataSyncManager = callback;
  }
}
