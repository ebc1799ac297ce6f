package app.levels;

import providers.ProviderFactory;
import provision.ProvisionChecks;

/**
 * Exposes the LevelMcRetryDialogViewModel name as a key.
 */
public final class LevelMcRetryDialogViewModelKeyProvider implements ProviderFactory {
    public static String getViewModelKey() {
        // Fails if the name is ever null.
        return ProvisionChecks.checkNotNull(LevelMcRetryDialogViewModelName.getViewModelName());
    }
}
