package com.pribevel.activities;

/**
 * Key provider for the main shared view model; the key is its class name string.
 */
public final class MainSharedViewModelKeyProvider implements xc.a_2 {
  // Provides the view model's class name as its key, checked for null.
  public static String getKey() {
    return ic.b_2.d(MainSharedViewModelName.getClassName());
  }
}
