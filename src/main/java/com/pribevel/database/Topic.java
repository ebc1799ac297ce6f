/*
 * Stores a question topic in Realm: localized TopicTitle entries, folder, language, display
 * position, question count, and unlocked, visible, completed, favorite and new flags. Only the id
 * and the unlock state are readable here.
 */
package com.pribevel.database;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Topic extends RealmObject {

    private int id;
    private String name;
    private RealmList<TopicTitle> titles;
    private String folder;
    private String language;
    private int position;
    private boolean unlocked;
    private boolean visible;
    private int questionCount;
    private boolean completed;
    private boolean favorite;
    private boolean newTopic;

    /**
     * A new topic is hidden and locked and has questionCount 1 rather than 0. id is not set and
     * stays 0.
     */
    public Topic() {
        this.name = "";
        this.titles = new RealmList<>();
        this.folder = "";
        this.language = "";
        this.position = 0;
        this.unlocked = false;
        this.visible = false;
        this.questionCount = 1;
        this.completed = false;
        this.favorite = false;
        this.newTopic = false;
    }

    public int getId() {
        return id;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
