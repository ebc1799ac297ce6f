/*
 * Returns the LevelsViewModelName name, and checkNotNullFromProvides rejects a null value.
 */
package app.levels;

import dagger.internal.Preconditions;

public final class LevelsViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(LevelsViewModelName.getViewModelName());
    }
}
