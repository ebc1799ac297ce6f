/*
 * Realm object with a public title and subtitle, both starting as empty strings rather than null.
 */
package com.pribevel.database;

import io.realm.RealmObject;

public class TopicTitle extends RealmObject {

    public String title;
    public String subtitle;

    public TopicTitle() {
        this.title = "";
        this.subtitle = "";
    }
}
