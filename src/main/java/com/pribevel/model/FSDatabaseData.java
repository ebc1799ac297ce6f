/*
 * Firestore-mapped quiz database payload: questions from "questions_list" and topics from
 * "topics". Both stay empty lists when the document lacks those fields.
 */
package com.pribevel.model;

import com.google.firebase.firestore.PropertyName;

import java.util.ArrayList;
import java.util.List;

public class FSDatabaseData {
    @PropertyName("questions_list")
    public List<FSQuestion> questionList = new ArrayList<>();
    @PropertyName("topics")
    public List<FSTopic> topicList = new ArrayList<>();

    public List<FSQuestion> getQuestionList() {
        return questionList;
    }

    public List<FSTopic> getTopicList() {
        return topicList;
    }
}
