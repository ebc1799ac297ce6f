/*
 * Firestore-mapped quiz type entry with code, title, image URL, position and visibility. No field
 * has an initializer, so the strings are null and pos and isVisible are 0 and false when the
 * document lacks them.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

public class FSDbType {
    @PropertyName("code")
    private String code;
    @PropertyName("title")
    private String title;
    @PropertyName("imageUrl")
    private String imageUrl;
    @PropertyName("pos")
    private int pos;
    @PropertyName("isVisible")
    private boolean isVisible;

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPos() {
        return pos;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A bean getter named isVisible would map to property "visible". Annotating the getter keeps
     * it on "isVisible", matching the field.
     */
    @PropertyName("isVisible")
    public boolean isVisible() {
        return isVisible;
    }
}
