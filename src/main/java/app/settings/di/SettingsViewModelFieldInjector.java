/*
 * Stores the given AnalyticsLogger in a SettingsViewModel's analyticsEventsManager field,
 * replacing any earlier value.
 */
package app.settings.di;

import com.pribevel.fragments.settings.SettingsViewModel;

import app.data.AnalyticsLogger;

/** Sets the injected fields of SettingsViewModel. */
public final class SettingsViewModelFieldInjector {
  public static void injectFields(SettingsViewModel viewModel, AnalyticsLogger t) {
    viewModel.analyticsEventsManager = t;
  }
}
