/*
 * Two setters that write an AdsManager or a PurchaseManager straight into a
 * LevelMcRetryDialogFragment's fields, each replacing any earlier value. Neither one checks its
 * arguments, so passing a null dialog throws NullPointerException.
 */
package app.levels;

import com.pribevel.fragments.levels.LevelMcRetryDialogFragment;
import com.pribevel.managers.adsManager.AdsManager;

import app.data.PurchaseManager;

public final class LevelMcRetryDialogInjector {
    public static void injectAdsManager(LevelMcRetryDialogFragment dialog, AdsManager manager) {
        dialog.adsManager = manager;
    }

    public static void injectProvider(LevelMcRetryDialogFragment dialog, PurchaseManager purchaseManager) {
        dialog.purchaseManager = purchaseManager;
    }
}
