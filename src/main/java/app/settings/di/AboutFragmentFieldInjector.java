package app.settings.di;

import com.pribevel.fragments.settings.AboutFragment;

import app.data.SystemUtils;

/** Sets the injected fields of AboutFragment. */
public final class AboutFragmentFieldInjector {
  /**
   * The value is assigned directly to the field, with no null check here.
   */
  public static void injectFields(AboutFragment fragment, SystemUtils t) {
    fragment.binding2 = t;
  }
}
