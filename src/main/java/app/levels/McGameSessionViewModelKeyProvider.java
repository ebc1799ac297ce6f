package app.levels;

import providers.ProviderFactory;
import provision.ProvisionChecks;

/**
 * Exposes the McGameSessionViewModel name as a key.
 */
public final class McGameSessionViewModelKeyProvider implements ProviderFactory {
    public static String getViewModelKey() {
        // Fails if the name is ever null.
        return ProvisionChecks.checkNotNull(McGameSessionViewModelName.getViewModelName());
    }
}
