/*
 * Supplies the fixed fully qualified name that the main key provider returns.
 */
package com.pribevel.activities;

public final class MainActivityViewModelName {
  public static String getClassName() {
    return "com.pribevel.activities.MainActivityViewModel";
  }
}
