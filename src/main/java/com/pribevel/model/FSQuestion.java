package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class FSQuestion {
    @PropertyName("id")
    public int id;

    @PropertyName("topicId")
    public int topicId;
    @PropertyName("language")
    public int language = 1;
    /**
     * Defaults to -1 rather than 0 when the document has no "levelNum".
     */
    @PropertyName("levelNum")
    public int levelNum = -1;

    @PropertyName("questionTxt")
    public String questionTxt = "";
    @PropertyName("answerTxt")
    public String answerTxt = "";
    @PropertyName("image")
    public String image = "";
    /**
     * Kept as a raw String, not as a nested object.
     */
    @PropertyName("zoomProps")
    public String zoomProps = "";
    @PropertyName("copyRightsTxt")
    public String copyRightsTxt = "";
    @PropertyName("copyRightsLink")
    public String copyRightsLink = "";

    /**
     * Defaults to 0, the first position, when absent.
     */
    @PropertyName("correctAnswerIndex")
    public int correctAnswerIndex = 0;
    /**
     * Defaults to 4 independently of the answers list. Nothing here checks that the two agree.
     */
    @PropertyName("answersCount")
    public int answersCount = 4;
    @PropertyName("category")
    public String category = "";
    /**
     * The only list without an initializer, so it is null when "answers" is missing, while
     * pointsPropsList stays empty.
     */
    @PropertyName("answers")
    public ArrayList<String> answers;
    @PropertyName("pointsPropsList")
    public List<String> pointsPropsList = new ArrayList<>();
    @PropertyName("imageType")
    public int imageType = 1;

    public String getAnswerTxt() {
        return answerTxt;
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public int getAnswersCount() {
        return answersCount;
    }

    public String getCategory() {
        return category;
    }

    public String getCopyRightsLink() {
        return copyRightsLink;
    }

    public String getCopyRightsTxt() {
        return copyRightsTxt;
    }

    public int getCorrectAnswerIndex() {
        return correctAnswerIndex;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageType() {
        return imageType;
    }

    public int getLanguage() {
        return language;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public List<String> getPointsPropsList() {
        return pointsPropsList;
    }

    public String getQuestionTxt() {
        return questionTxt;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getZoomProps() {
        return zoomProps;
    }
}
