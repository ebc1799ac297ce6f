package app.levels;

import providers.ProviderFactory;
import provision.ProvisionChecks;

/**
 * Exposes the LevelsMcViewModel name as a key.
 */
public final class LevelsMcViewModelKeyProvider implements ProviderFactory {
    public static String getViewModelKey() {
        // Fails if the name is ever null.
        return ProvisionChecks.checkNotNull(LevelsMcViewModelName.getViewModelName());
    }
}
