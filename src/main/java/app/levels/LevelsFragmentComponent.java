/*
 * Injection contract; Hilt_LevelsFragment casts its component to this and calls inject once.
 */
package app.levels;

import com.pribevel.fragments.levels.LevelsFragment;

public interface LevelsFragmentComponent {
    void inject(LevelsFragment fragment);
}
