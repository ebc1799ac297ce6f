/*
 * Static setter that stores a game manager in a HelpsLayout's dataSyncManager field.
 */
package com.pribevel.customViews;

import app.data.GameManager;

public final class HelpsLayoutFieldInjectors {
  public static void injectCallback(HelpsLayout instance, GameManager callback) {
    instance.dataSyncManager = callback;
  }
}
