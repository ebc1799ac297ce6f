/*
 * Stores one level's progress in Realm: score, best score, stars, bonus, attempt and hint counts,
 * time spent and elapsed time, and unlocked, passed and locked flags.
 */
package com.pribevel.database;

import io.realm.RealmObject;

public class Level extends RealmObject {

    private String levelId;

    private int score;
    private int bestScore;
    private int stars;
    private int bonus;

    private int attempts;
    private int hintsUsed;

    private long timeSpent;
    private long elapsedTime;

    private boolean unlocked;
    private boolean passed;
    private boolean locked;

    /**
     * score and bestScore are not set here and start at 0 as int fields. locked and unlocked both
     * start false, so a new level has neither flag set.
     */
    public Level() {
        // DEFAULT VALUES
        this.stars = 0;
        this.bonus = 0;

        this.attempts = 0;
        this.hintsUsed = 0;

        this.timeSpent = 0;
        this.elapsedTime = 0;

        this.unlocked = false;
        this.passed = false;
        this.locked = false;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public int getStars() {
        return stars;
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getBonus() {
        return bonus;
    }

    public int getScore() {
        return score;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }
}
