/*
 * Assigns the given AdsManager to the dialog's adsManager field, replacing any earlier value; a
 * null dialog throws NullPointerException.
 */
package app.levels;

import com.pribevel.fragments.levels.LevelMcFinishDialogFragment;
import com.pribevel.managers.adsManager.AdsManager;

public final class LevelMcFinishDialogInjector {
    public static void injectAdsManager(LevelMcFinishDialogFragment dialog, AdsManager manager) {
        dialog.adsManager = manager;
    }
}
