/*
 * Firestore-mapped pair of a code and a name, both defaulting to empty strings. FSTopic holds
 * these in its titles list.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

public class FSTopicTitle {
    @PropertyName("code")
    public String code = "";
    @PropertyName("name")
    public String name = "";

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
