/*
 * Static setter that stores a sound manager in a SolvedBtnsLayout's soundManager field.
 */
package com.pribevel.customViews;

import app.data.SoundManager;

public final class SolvedBtnsLayoutFieldInjectors {
  public static void injectActionHandler(SolvedBtnsLayout instance, SoundManager actionHandler) {
    instance.soundManager = actionHandler;
  }
}
