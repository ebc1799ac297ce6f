/*
 * Static setters that store a game manager and a sound manager into an FtdLayout's gameManager and
 * soundManager fields.
 */
package com.pribevel.customViews;

import app.data.GameManager;
import app.data.SoundManager;

public final class FtdLayoutFieldInjectors {
  public static void injectCallback(FtdLayout instance, GameManager callback) {
    instance.gameManager = callback;
  }

  public static void injectActionHandler(FtdLayout instance, SoundManager actionHandler) {
    instance.soundManager = actionHandler;
  }
}
