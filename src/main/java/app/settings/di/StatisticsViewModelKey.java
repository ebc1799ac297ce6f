package app.settings.di;

import checks.ProvisionChecks;
import providers.Factory;

/** Provides the checked class name of StatisticsViewModel. */
public final class StatisticsViewModelKey implements Factory {
  /**
   * The key is the class name, and a null name is rejected.
   */
  public static String getKey() {
    return ProvisionChecks.checkNotNull(StatisticsViewModelClassName.getClassName());
  }
}
