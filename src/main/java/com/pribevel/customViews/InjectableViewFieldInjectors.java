/*
 * Static setters that store a game manager and a sound manager into a TapView; the game manager
 * goes into dataSyncManager.
 */
package com.pribevel.customViews;

import app.data.GameManager;
import app.data.SoundManager;

public final class InjectableViewFieldInjectors {
  public static void injectCallback(TapView instance, GameManager callback) {
    instance.dataSyncManager = callback;
  }

  public static void injectActionHandler(TapView instance, SoundManager actionHandler) {
    instance.soundManager = actionHandler;
  }
}
