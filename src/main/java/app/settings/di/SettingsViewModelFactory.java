/*
 * Creates a new SettingsViewModel on each call, passing the GameManager and PribevelDatabase to
 * its constructor in that order.
 */
package app.settings.di;

import com.pribevel.db.PribevelDatabase;
import com.pribevel.fragments.settings.SettingsViewModel;

import app.data.GameManager;

/** Creates SettingsViewModel instances. */
public final class SettingsViewModelFactory {
  public static SettingsViewModel createSettingsViewModel(GameManager t1, PribevelDatabase t2) {
    return new SettingsViewModel(t1, t2);
  }
}
