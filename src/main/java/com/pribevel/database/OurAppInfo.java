/*
 * Realm object with a title, text and link, each set to an empty string so none is null on a new
 * object.
 */
package com.pribevel.database;

import io.realm.RealmObject;

public class OurAppInfo extends RealmObject {

    private String title;
    private String text;
    private String link;

    public OurAppInfo() {
        this.title = "";
        this.text = "";
        this.link = "";
    }}
