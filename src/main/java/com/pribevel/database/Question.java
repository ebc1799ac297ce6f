package com.pribevel.database;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class Question extends RealmObject {

    private String uniqueId;
    private int id;
    private int topicId;
    private String folder;
    private int language;
    private String originalRandomLetters;
    private String editedRandomLetters;
    private String lastTry;
    private boolean solveQuestionHint;
    private boolean imageZoomOutHint;
    private boolean removeUnnecessaryLettersHint;
    /**
     * Unlike the three boolean hints, revealLetterHint is an int, and it starts at 0.
     */
    private int revealLetterHint;

    private int level;
    private String answerTxt;
    private String questionTxt;
    private String image;
    private int status;
    private long timeSolvedInSecs;
    private ZoomProps zoomProps;
    private String copyRightsTxt;
    private String copyRightsLink;
    private RealmList<String> multipleAnswers;
    private int correctAnswerIndex;
    private int answersCount;
    private int imageType;
    private String category;
    private RealmList<ZoomProps> points;
    private RealmList<ZoomProps> scratchedPoints;

    /**
     * id and topicId are not set and stay 0. language defaults to 1, level to 999, status to 1 and
     * imageType to 1.
     */
    public Question() {
        this.uniqueId = "";
        this.folder = "";
        this.language = 1;
        this.originalRandomLetters = "";
        this.editedRandomLetters = "";
        this.lastTry = "";
        this.solveQuestionHint = false;
        this.imageZoomOutHint = false;
        this.removeUnnecessaryLettersHint = false;
        this.revealLetterHint = 0;
        this.level = 999;
        this.answerTxt = "";
        this.questionTxt = "";
        this.image = "";
        this.status = 1;
        this.timeSolvedInSecs = 0;
        // zoomProps gets its own ZoomProps, which is disabled with scale 0 and zero offsets, so
        // callers can read it without a null check.
        this.zoomProps = new ZoomProps();
        this.copyRightsTxt = "";
        this.copyRightsLink = "";
        this.multipleAnswers = new RealmList<>();
        this.correctAnswerIndex = 0;
        // An answersCount of 4 together with correctAnswerIndex 0 points at the first of four
        // answers, even though multipleAnswers starts empty.
        this.answersCount = 4;
        this.imageType = 1;
        this.category = "";
        this.points = new RealmList<>();
        this.scratchedPoints = new RealmList<>();
        new RealmList<>();
    }


    /**
     * Three labels carry an m prefix that their field names lack, so the output shows
     * mOriginalRandomLetters, mEditedRandomLetters and mLastTry. The nested zoomProps and the
     * lists print through their own toString.
     */
    @Override
    public String toString() {
        return "Question{" +
                "uniqueId='" + uniqueId + '\'' +
                ", id=" + id +
                ", topicId=" + topicId +
                ", folder='" + folder + '\'' +
                ", language=" + language +
                ", mOriginalRandomLetters='" + originalRandomLetters + '\'' +
                ", mEditedRandomLetters='" + editedRandomLetters + '\'' +
                ", mLastTry='" + lastTry + '\'' +
                ", solveQuestionHint=" + solveQuestionHint +
                ", imageZoomOutHint=" + imageZoomOutHint +
                ", removeUnnecessaryLettersHint=" + removeUnnecessaryLettersHint +
                ", revealLetterHint=" + revealLetterHint +
                ", level=" + level +
                ", answerTxt='" + answerTxt + '\'' +
                ", questionTxt='" + questionTxt + '\'' +
                ", image='" + image + '\'' +
                ", status=" + status +
                ", timeSolvedInSecs=" + timeSolvedInSecs +
                ", zoomProps=" + zoomProps +
                ", copyRightsTxt='" + copyRightsTxt + '\'' +
                ", copyRightsLink='" + copyRightsLink + '\'' +
                ", multipleAnswers=" + multipleAnswers +
                ", correctAnswerIndex=" + correctAnswerIndex +
                ", answersCount=" + answersCount +
                ", imageType=" + imageType +
                ", category='" + category + '\'' +
                ", points=" + points +
                ", scratchedPoints=" + scratchedPoints +
                '}';
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the points list typed as the List interface, while getScratchedPoints returns the
     * RealmList type.
     */
    public List<ZoomProps> getPoints() {
        return points;
    }

    public RealmList<ZoomProps> getScratchedPoints() {
        return scratchedPoints;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeSolvedInSecs() {
        return timeSolvedInSecs;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getEditedRandomLetters() {
        return editedRandomLetters;
    }

    public String getLastTry() {
        return lastTry;
    }

    public String getOriginalRandomLetters() {
        return originalRandomLetters;
    }

    public boolean isImageZoomOutHint() {
        return imageZoomOutHint;
    }

    public boolean isRemoveUnnecessaryLettersHint() {
        return removeUnnecessaryLettersHint;
    }
}
