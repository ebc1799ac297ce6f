/*
 * Assigns the given SoundManager directly to a SettingsFragment's soundManager field, with no null
 * check.
 */
package app.settings.di;

import com.pribevel.fragments.settings.SettingsFragment;

import app.data.SoundManager;

/** Sets the injected fields of SettingsFragment. */
public final class SettingsFragmentFieldInjector {
  public static void injectFields(SettingsFragment fragment, SoundManager t) {
    fragment.soundManager = t;
  }
}
