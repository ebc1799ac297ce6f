package app.settings.di;

import dagger.internal.Preconditions;

/** Provides the checked class name of AboutFragmentViewModel. */
public final class AboutFragmentViewModelKey {
  /**
   * The key is the class name, and a null name is rejected.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(AboutFragmentViewModelClassName.getClassName());
  }
}
