/*
 * Returns the LevelsMcViewModelName name, and checkNotNullFromProvides rejects a null value.
 */
package app.levels;

import dagger.internal.Preconditions;

public final class LevelsMcViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(LevelsMcViewModelName.getViewModelName());
    }
}
