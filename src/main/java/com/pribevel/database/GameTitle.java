/*
 * Realm object holding one language's title, summary and subtitle. The constructor is empty, so
 * all four fields start null.
 */
package com.pribevel.database;

import io.realm.RealmObject;

public class GameTitle extends RealmObject {

    private String language;
    private String title;
    private String summary;
    private String subtitle;

    public GameTitle () {

    }

}
