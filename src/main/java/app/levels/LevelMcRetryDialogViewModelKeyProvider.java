/*
 * Returns the name from LevelMcRetryDialogViewModelName, and checkNotNullFromProvides makes it
 * fail fast if that name is null.
 */
package app.levels;

import dagger.internal.Preconditions;

public final class LevelMcRetryDialogViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(LevelMcRetryDialogViewModelName.getViewModelName());
    }
}
