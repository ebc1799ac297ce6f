package app.settings.di;

/** Holds the fully qualified class name of SettingsViewModel. */
public final class SettingsViewModelClassName {
  /**
   * The returned string must match the view model's real class name, since it serves as its key.
   */
  public static String getClassName() {
    return "com.pribevel.fragments.settings.SettingsViewModel";
  }
}
