package app.settings.di;

import com.pribevel.fragments.settings.StatisticsFragment;

/** Injects the members of a StatisticsFragment. */
public interface StatisticsFragmentInjector {
  /**
   * Called once per fragment, from injectMembers on the first attach.
   */
  void inject(StatisticsFragment statisticsFragment);
}
