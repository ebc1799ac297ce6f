package app.settings.di;

/** Holds the fully qualified class name of AboutFragmentViewModel. */
public final class AboutFragmentViewModelClassName {
  /**
   * The returned string must match the view model's real class name, since it serves as its key.
   */
  public static String getClassName() {
    return "com.pribevel.fragments.settings.AboutFragmentViewModel";
  }
}
