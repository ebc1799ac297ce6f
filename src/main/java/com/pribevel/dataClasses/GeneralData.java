/*
 * Holds app-wide settings: a first-run flag, the current database type code, a sound switch, the
 * coin balance, game time, a premium flag and four social reward flags, all readable through
 * getters only.
 */
package com.pribevel.dataClasses;

import androidx.annotation.Keep;

@Keep
public class GeneralData {

    private boolean isFirstRun;
    private String currentDbTypeCode;
    /**
     * A fresh object has sound on, zero coins and game time, no premium, and none of the four
     * rewards granted.
     */
    private boolean isSoundWork = true;
    private int coins = 0;
    private long gameTime = 0;
    private boolean isPremium = false;

    private boolean isRewardedForLikeFacebookPage = false;
    private boolean isRewardedForFollowInstagramPage = false;
    private boolean isRewardedForFollowTiktokPage = false;
    private boolean isRewardedForWhatsappShare = false;

    public GeneralData() {
        // A new instance counts as a first run, and its database type code is an empty string
        // rather than null.
        this.isFirstRun = true;
        this.currentDbTypeCode = "";
    }

    /* -------- GETTERS -------- */

    public boolean isFirstRun() {
        return isFirstRun;
    }

    public String getCurrentDbTypeCode() {
        return currentDbTypeCode;
    }

    public boolean isSoundWork() {
        return isSoundWork;
    }

    public int getCoins() {
        return coins;
    }

    public long getGameTime() {
        return gameTime;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isRewardedForLikeFacebookPage() {
        return isRewardedForLikeFacebookPage;
    }

    public boolean isRewardedForFollowInstagramPage() {
        return isRewardedForFollowInstagramPage;
    }

    public boolean isRewardedForFollowTiktokPage() {
        return isRewardedForFollowTiktokPage;
    }

    public boolean isRewardedForWhatsappShare() {
        return isRewardedForWhatsappShare;
    }
}
