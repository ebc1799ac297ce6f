/*
 * Firestore-mapped entry for one listed app: code, image URL and name.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

public class FSOurAppInfo {
    @PropertyName("code")
    public String code = "";
    /**
     * Unlike code and name, this has no initializer, so it is null when the field is missing.
     */
    @PropertyName("imgUrl")
    public String imgUrl;
    @PropertyName("name")
    public String name = "";

    public String getCode() {
        return code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }
}
