package app.settings.di;

/** Holds the fully qualified class name of StatisticsViewModel. */
public final class StatisticsViewModelClassName {
  /**
   * The returned string must match the view model's real class name, since it serves as its key.
   */
  public static String getClassName() {
    return "com.pribevel.fragments.settings.StatisticsViewModel";
  }
}
