/*
 * Static setters that put a GameManager and a SoundManager into a BlocksKeyboardLayout's fields.
 * The GameManager goes into the field named dataSyncManager.
 */
package com.pribevel.customViews.blocksKeyboard;

import app.data.GameManager;
import app.data.SoundManager;

public final class BlocksKeyboardLayoutFields {
  public static void injectGameManager(BlocksKeyboardLayout blocksKeyboardLayout, GameManager gameManager) {
    blocksKeyboardLayout.dataSyncManager = gameManager;
  }

  public static void injectSoundManager(BlocksKeyboardLayout blocksKeyboardLayout, SoundManager soundManager) {
    blocksKeyboardLayout.soundManager = soundManager;
  }
}
