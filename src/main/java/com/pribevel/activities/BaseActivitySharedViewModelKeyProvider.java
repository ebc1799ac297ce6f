package com.pribevel.activities;

import dagger.internal.Preconditions;

/**
 * Key provider for the shared base activity view model; the key is its class name string.
 */
public final class BaseActivitySharedViewModelKeyProvider {
  // Provides the view model's class name as its key, checked for null.
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(BaseActivitySharedViewModelName.getClassName());
  }
}
