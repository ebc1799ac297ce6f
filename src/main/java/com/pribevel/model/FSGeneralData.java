/*
 * App-wide remote settings read from Firestore. They hold the store and minimum app versions as
 * strings defaulting to "0", social account identifiers, a privacy policy URL, the per-type
 * FSDbInfo list and the rating dialog level.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class FSGeneralData {
    /**
     * Firestore keys carry an "android" prefix that the Java field names drop.
     */
    @PropertyName("androidStoreVersion")
    public String storeVersion = "0";

    @PropertyName("androidMinAppVersion")
    public String minAppVersion = "0";

    @PropertyName("igUsername")
    public String igUsername = "";

    @PropertyName("fbId")
    public String fbId = "";

    @PropertyName("ttUsername")
    public String ttUsername = "";

    @PropertyName("privacyPolicyUrl")
    public String privacyPolicyUrl = "";

    /**
     * Each element of the "dbInfo" array becomes an FSDbInfo; the list stays empty when the field
     * is missing.
     */
    @PropertyName("dbInfo")
    public List<FSDbInfo> dbInfoList = new ArrayList<>();

    @PropertyName("ratingDialogLevel")
    public int ratingDialogLevel = 0;


    public List<FSDbInfo> getDbInfoList() {
        return dbInfoList;
    }

    public String getFbId() {
        return fbId;
    }

    public String getIgUsername() {
        return igUsername;
    }

    public String getMinAppVersion() {
        return minAppVersion;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public int getRatingDialogLevel() {
        return ratingDialogLevel;
    }

    public String getStoreVersion() {
        return storeVersion;
    }

    public String getTtUsername() {
        return ttUsername;
    }
}
