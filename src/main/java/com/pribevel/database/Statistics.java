/*
 * Stores gameplay counters in Realm: correct and wrong answers, hints used, coins earned, skips,
 * streak and solved count, each read and written through a realmGet and realmSet method pair.
 */
package com.pribevel.database;

import io.realm.RealmObject;

public class Statistics extends RealmObject {
    /**
     * Unlike the other counters, correctAnswers is public, so code can change it directly without
     * going through realmSetCorrectAnswers.
     */
    public int correctAnswers;
    private int wrongAnswers;
    private int hintsUsed;
    private int coinsEarned;
    private int skipped;
    private int streak;
    private int solvedCount;

    // Constructor
    public Statistics() {
        // The constructor zeroes six counters through their setters. solvedCount is not set here
        // but starts at 0 as an int field, so every counter begins at zero.
        realmSetCorrectAnswers(0);
        realmSetWrongAnswers(0);
        realmSetHintsUsed(0);
        realmSetCoinsEarned(0);
        realmSetSkipped(0);
        realmSetStreak(0);

    }

    public void realmSetSolvedCount(int solvedCount) {
        this.solvedCount = solvedCount;
    }

    public int realmGetSolvedCount() {
        return solvedCount;
    }

    public void realmSetCoinsEarned(int coinsEarned) {
        this.coinsEarned = coinsEarned;
    }

    public int realmGetCoinsEarned() {
        return coinsEarned;
    }

    public void realmSetCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public int realmGetCorrectAnswers() {
        return correctAnswers;
    }

    public void realmSetWrongAnswers(int wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public int realmGetWrongAnswers() {
        return wrongAnswers;
    }

    public void realmSetHintsUsed(int hintsUsed) {
        this.hintsUsed = hintsUsed;
    }

    public int realmGetHintsUsed() {
        return hintsUsed;
    }

    public void realmSetSkipped(int skipped) {
        this.skipped = skipped;
    }

    public int realmGetSkipped() {
        return skipped;
    }

    /**
     * The value is stored exactly as given, because none of these setters checks its range, so a
     * negative streak is kept as it is.
     */
    public void realmSetStreak(int streak) {
        this.streak = streak;
    }

    public int realmGetStreak() {
        return streak;
    }
}
