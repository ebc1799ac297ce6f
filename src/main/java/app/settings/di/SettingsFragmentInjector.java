package app.settings.di;

import com.pribevel.fragments.settings.SettingsFragment;

/** Injects the members of a SettingsFragment. */
public interface SettingsFragmentInjector {
  /**
   * Called once per fragment, from injectMembers on the first attach.
   */
  void inject(SettingsFragment settingsFragment);
}
