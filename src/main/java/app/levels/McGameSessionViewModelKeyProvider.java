/*
 * Returns the name from McGameSessionViewModelName, and checkNotNullFromProvides makes it fail
 * fast if that name is null.
 */
package app.levels;

import dagger.internal.Preconditions;

public final class McGameSessionViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(McGameSessionViewModelName.getViewModelName());
    }
}
