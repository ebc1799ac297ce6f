/*
 * Holds the player's saved state: coins, game time, sound, ads and premium flags, four social
 * reward flags, purchased levels per topic, and one DbTypeData record per quiz type code. Per-type
 * records are created on demand. createDbTypeData also queues the type on AppManager's
 * pendingDbTypes once isFirstRun is false, while getDbTypeDataByCode creates records without
 * queueing. The version and download setters only change records that already exist and ignore
 * unknown codes. The map getters return the live maps, so any change a caller makes to them lands
 * in this object.
 */
package com.pribevel.data_obj;

import androidx.annotation.Keep;

import com.pribevel.database.DbType;

import app.game.managers.AppManager;
import app.game.constants.DbTypeConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * androidx Keep tells the code shrinker to keep this class and its members rather than strip or
 * rename them.
 */
@Keep
public class GeneralData {
    /**
     * Set separately from currentDbType. No code here keeps the two consistent, so callers must
     * update both.
     */
    private String currentDbTypeCode = "";
    private DbType currentDbType = DbTypeConstants.DEFAULT;
    /**
     * Starts true. createDbTypeData reads it to decide whether a newly seen type is queued.
     */
    private boolean isFirstRun = true;
    private boolean isSoundWork = true;
    private int coins = 0;
    /**
     * Grows only through addGameTime or setGameTime.
     */
    private long gameTime = 0L;
    private boolean isAdsRemoved = false;
    private boolean isPremium = false;

    private boolean isRewardedForLikeFacebookPage = false;
    private boolean isRewardedForFollowInstagramPage = false;
    private boolean isRewardedForFollowTiktokPage = false;
    private boolean isRewardedForWhatsappShare = false;

    /**
     * Maps a topic id to the level numbers bought in that topic; isLevelPurchased reads it.
     */
    private HashMap<Integer, ArrayList<Integer>> purchasedLevelsMap = new HashMap<>();
    /**
     * Keyed by type code, the same code each DbTypeData is built with.
     */
    private HashMap<String, DbTypeData> dbTypeDataMap = new HashMap<>();


    public GeneralData() {
    }


    /**
     * No bounds check, so a negative delta lowers the total.
     */
    public void addGameTime(long deltaSec) {
        gameTime += deltaSec;
    }

    /**
     * Does nothing when the code is already present. Repeat calls therefore neither reset existing
     * data nor queue the same type twice.
     */
    public void createDbTypeData(DbType dbType) {
        if (!dbTypeDataMap.containsKey(dbType.getCode())) {
            //not the first run: queue the new quiz type so its data gets downloaded
            if (!isFirstRun) {
                // With isFirstRun still true, the type is recorded but not queued. Types seen
                // during the first run are never queued by this method.
                AppManager.getInstance().pendingDbTypes.add(dbType);
            }

            //create new quiz data
            DbTypeData data = new DbTypeData(dbType.getCode());
            dbTypeDataMap.put(dbType.getCode(), data);
        }
    }

    public int getCoins() {
        return coins;
    }

    public DbType getCurrentDbType() {
        return currentDbType;
    }

    public String getCurrentDbTypeCode() {
        return currentDbTypeCode;
    }

    /**
     * Get-or-create: an unknown code gets a fresh record stored under that code and returned, and,
     * unlike createDbTypeData, nothing is queued.
     */
    public DbTypeData getDbTypeDataByCode(String code) {
        if (dbTypeDataMap.containsKey(code))
            return dbTypeDataMap.get(code);

        DbTypeData newData = new DbTypeData(code);
        dbTypeDataMap.put(code, newData);
        return newData;
    }

    public HashMap<String, DbTypeData> getDbTypeDataMap() {
        return dbTypeDataMap;
    }

    public long getGameTime() {
        return gameTime;
    }

    public HashMap<Integer, ArrayList<Integer>> getPurchasedLevelsMap() {
        return purchasedLevelsMap;
    }

    public boolean isAdsRemoved() {
        return isAdsRemoved;
    }

    /**
     * Returns false for unknown codes without creating a record, so the lookup has no side effect.
     */
    public boolean isDownloadDataForDbType(String dbTypeCode) {
        if (dbTypeDataMap.containsKey(dbTypeCode)) {
            DbTypeData data = dbTypeDataMap.get(dbTypeCode);
            // Throws NullPointerException if the key is present but mapped to null.
            Objects.requireNonNull(data);
            return data.isDownloaded();
        } else {
            return false;
        }
    }

    public boolean isFirstRun() {
        return isFirstRun;
    }

    /**
     * Example: with {3: [1, 2]}, (3, 2) is true, (3, 5) is false, and (4, 1) is false because
     * topic 4 has no entry.
     */
    public boolean isLevelPurchased(int topicId, int levelNum) {
        if (purchasedLevelsMap.containsKey(topicId)) {
            List<Integer> levels = purchasedLevelsMap.get(topicId);
            // Throws NullPointerException if a topic key maps to null rather than to a list.
            Objects.requireNonNull(levels);
            return levels.contains(levelNum);
        }
        return false;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public boolean isRewardedForFollowInstagramPage() {
        return isRewardedForFollowInstagramPage;
    }

    public boolean isRewardedForFollowTiktokPage() {
        return isRewardedForFollowTiktokPage;
    }

    public boolean isRewardedForLikeFacebookPage() {
        return isRewardedForLikeFacebookPage;
    }

    public boolean isRewardedForWhatsappShare() {
        return isRewardedForWhatsappShare;
    }

    public boolean isSoundWork() {
        return isSoundWork;
    }

    public void setAdsRemoved(boolean adsRemoved) {
        isAdsRemoved = adsRemoved;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setCurrentDbType(DbType currentDbType) {
        this.currentDbType = currentDbType;
    }

    public void setCurrentDbTypeCode(String currentDbTypeCode) {
        this.currentDbTypeCode = currentDbTypeCode;
    }

    /**
     * An unknown code is silently ignored, so callers must create the record first, for example
     * with createDbTypeData.
     */
    public void setDbTypeVersion(String code, int version) {
        if (dbTypeDataMap.containsKey(code)) {
            DbTypeData data = dbTypeDataMap.get(code);
            Objects.requireNonNull(data);
            data.setDbVersion(version);
        }
    }

    /**
     * Like setDbTypeVersion, this only acts on existing records. It only ever sets the flag to
     * true; nothing here clears it.
     */
    public void setDownloadDataForDbType(String dbTypeCode) {
        if (dbTypeDataMap.containsKey(dbTypeCode)) {
            DbTypeData data = dbTypeDataMap.get(dbTypeCode);
            Objects.requireNonNull(data);
            data.setDownloaded(true);
        }
    }

    /**
     * After this is set to false, every later createDbTypeData call for a new code queues that
     * type.
     */
    public void setFirstRun(boolean firstRun) {
        isFirstRun = firstRun;
    }

    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setRewardedForFollowInstagramPage(boolean rewardedForFollowInstagramPage) {
        isRewardedForFollowInstagramPage = rewardedForFollowInstagramPage;
    }

    public void setRewardedForFollowTiktokPage(boolean rewardedForFollowTiktokPage) {
        isRewardedForFollowTiktokPage = rewardedForFollowTiktokPage;
    }

    public void setRewardedForLikeFacebookPage(boolean rewardedForLikeFacebookPage) {
        isRewardedForLikeFacebookPage = rewardedForLikeFacebookPage;
    }

    public void setRewardedForWhatsappShare(boolean rewardedForWhatsappShare) {
        isRewardedForWhatsappShare = rewardedForWhatsappShare;
    }

    public void setSoundWork(boolean soundWork) {
        isSoundWork = soundWork;
    }
}
