/*
 * Injection contract; Hilt_LevelsMcFragment casts its component to this and calls inject once.
 */
package app.levels;

import com.pribevel.fragments.levels.LevelsMcFragment;

public interface LevelsMcFragmentComponent {
    void inject(LevelsMcFragment fragment);
}
