package com.pribevel.activities;

/**
 * Key provider for the shared base activity view model; the key is its class name string.
 */
public final class BaseActivitySharedViewModelKeyProvider implements xc.a_2 {
  // Provides the view model's class name as its key, checked for null.
  public static String getKey() {
    return ic.b_2.d(BaseActivitySharedViewModelName.getClassName());
  }
}
