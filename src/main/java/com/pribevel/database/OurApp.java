/*
 * Stores an app entry in Realm with a package name, version, count, visible and enabled flags, and
 * a list of OurAppInfo texts.
 */
package com.pribevel.database;

import io.realm.RealmList;
import io.realm.RealmObject;

public class OurApp extends RealmObject {

    private String packageName;
    private int version;
    private int count;
    private boolean visible;
    private boolean enabled;
    private RealmList<OurAppInfo> infos;

    public OurApp() {
        // A new entry starts with version -1, an empty info list and visible false.
        this.version = -1;
        this.infos = new RealmList<>();
        this.visible = false;
    }
}
