/*
 * One per-type settings entry from the dbInfo list of FSGeneralData, identified by its "code"
 * field. When the document omits a field, the initializer value stays: version 1, both unlock
 * prompts on, invite friends off, ad gaps of 6 and 10, and interval 0.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

public class FSDbInfo {
    @PropertyName("code")
    public String typeCode = "";
    @PropertyName("version")
    public int dbVersion = 1;
    @PropertyName("showUnlockTopic")
    public boolean showUnlockTopic = true;
    @PropertyName("showUnlockLevel")
    public boolean showUnlockLevel = true;
    @PropertyName("inviteFriendsAvailable")
    public boolean inviteFriendsAvailable = false;
    /**
     * The count is for regular questions; mcQuestionsBetweenAds below holds a separate value read
     * from its own Firestore field.
     */
    @PropertyName("questionsBetweenAds")
    public int questionsBetweenAds = 6;
    @PropertyName("mcQuestionsBetweenAds")
    public int mcQuestionsBetweenAds = 10;
    @PropertyName("interval")
    public float interval = 0;

    public int getDbVersion() {
        return dbVersion;
    }

    public float getInterval() {
        return interval;
    }

    public int getMcQuestionsBetweenAds() {
        return mcQuestionsBetweenAds;
    }

    public int getQuestionsBetweenAds() {
        return questionsBetweenAds;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public boolean isInviteFriendsAvailable() {
        return inviteFriendsAvailable;
    }

    public boolean isShowUnlockLevel() {
        return showUnlockLevel;
    }

    public boolean isShowUnlockTopic() {
        return showUnlockTopic;
    }
}
