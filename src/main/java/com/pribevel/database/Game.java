/*
 * Stores one game in Realm: its id, name, localized GameTitle entries, score and hint string
 * lists, language code, description, level, sound flag and completion flag. Only the id, name and
 * completion are readable here.
 */
package com.pribevel.database;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Game extends RealmObject {

    private String id;
    private String name;
    private RealmList<GameTitle> titles;
    private RealmList<String> scores;
    private RealmList<String> hints;
    private String languageCode;
    private String description;
    private int level;
    private boolean soundOn;
    private boolean completed;

    /**
     * The lists start empty rather than null, level starts at 500 and sound starts on, so a new
     * Game can be read before any value is assigned.
     */
    public Game() {
        this.hints = new RealmList<>();
        this.scores = new RealmList<>();
        this.languageCode = "";
        this.level = 500;
        this.soundOn = true;
        this.completed = false;
        this.description = "";
        this.titles = new RealmList<>();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return completed;
    }
}
