package app.levels;

import providers.ProviderFactory;
import provision.ProvisionChecks;

/**
 * Exposes the LevelsViewModel name as a key.
 */
public final class LevelsViewModelKeyProvider implements ProviderFactory {
    public static String getViewModelKey() {
        // Fails if the name is ever null.
        return ProvisionChecks.checkNotNull(LevelsViewModelName.getViewModelName());
    }
}
