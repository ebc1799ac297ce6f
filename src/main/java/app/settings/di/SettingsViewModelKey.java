package app.settings.di;

import dagger.internal.Preconditions;

/** Provides the checked class name of SettingsViewModel. */
public final class SettingsViewModelKey {
  /**
   * The key is the class name, and a null name is rejected.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SettingsViewModelClassName.getClassName());
  }
}
