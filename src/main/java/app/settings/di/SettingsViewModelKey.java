package app.settings.di;

import checks.ProvisionChecks;
import providers.Factory;

/** Provides the checked class name of SettingsViewModel. */
public final class SettingsViewModelKey implements Factory {
  /**
   * The key is the class name, and a null name is rejected.
   */
  public static String getKey() {
    return ProvisionChecks.checkNotNull(SettingsViewModelClassName.getClassName());
  }
}
