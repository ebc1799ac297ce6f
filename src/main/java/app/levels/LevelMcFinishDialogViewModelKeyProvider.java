package app.levels;

import providers.ProviderFactory;
import provision.ProvisionChecks;

/**
 * Exposes the LevelMcFinishDialogViewModel name as a key.
 */
public final class LevelMcFinishDialogViewModelKeyProvider implements ProviderFactory {
    public static String getViewModelKey() {
        // Fails if the name is ever null.
        return ProvisionChecks.checkNotNull(LevelMcFinishDialogViewModelName.getViewModelName());
    }
}
