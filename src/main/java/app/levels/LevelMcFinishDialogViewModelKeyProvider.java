/*
 * Returns the name from LevelMcFinishDialogViewModelName, and checkNotNullFromProvides makes it
 * fail fast if that name is null.
 */
package app.levels;

import dagger.internal.Preconditions;

public final class LevelMcFinishDialogViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(LevelMcFinishDialogViewModelName.getViewModelName());
    }
}
