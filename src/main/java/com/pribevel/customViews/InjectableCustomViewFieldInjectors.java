/*
 * Static setters that store a game manager and a sound manager into a TapsCanvasView; the game
 * manager goes into dataSyncManager.
 */
package com.pribevel.customViews;

import app.data.GameManager;
import app.data.SoundManager;

public final class InjectableCustomViewFieldInjectors {
  public static void injectCallback(TapsCanvasView instance, GameManager callback) {
    instance.dataSyncManager = callback;
  }

  public static void injectActionHandler(TapsCanvasView instance, SoundManager actionHandler) {
    instance.soundManager = actionHandler;
  }
}
