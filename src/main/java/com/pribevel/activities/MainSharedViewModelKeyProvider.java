package com.pribevel.activities;

import dagger.internal.Preconditions;

/**
 * Key provider for the main shared view model; the key is its class name string.
 */
public final class MainSharedViewModelKeyProvider {
  // Provides the view model's class name as its key, checked for null.
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(MainSharedViewModelName.getClassName());
  }
}
