/*
 * Injection contract; Hilt_LevelMcRetryDialogFragment casts its component to this and calls inject
 * once.
 */
package app.levels;

import com.pribevel.fragments.levels.LevelMcRetryDialogFragment;

public interface LevelMcRetryDialogComponent {
    void inject(LevelMcRetryDialogFragment dialog);
}
