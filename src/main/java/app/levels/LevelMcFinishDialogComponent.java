/*
 * Injection contract; Hilt_LevelMcFinishDialogFragment casts its component to this and calls
 * inject once.
 */
package app.levels;

import com.pribevel.fragments.levels.LevelMcFinishDialogFragment;

public interface LevelMcFinishDialogComponent {
    void inject(LevelMcFinishDialogFragment dialog);
}
