package app.settings.di;

import com.pribevel.fragments.settings.AboutFragment;

/** Injects the members of an AboutFragment. */
public interface AboutFragmentInjector {
  /**
   * Called once per fragment, from injectMembers on the first attach.
   */
  void inject(AboutFragment aboutFragment);
}
