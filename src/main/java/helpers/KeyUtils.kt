package helpers

import com.pribevel.model.FSQuestion

/** Map keys that match downloaded questions and levels with the rows already in Room. */
object KeyUtils {
    fun questionKey(topicId: Int, questionId: Int): String = "${topicId}_$questionId"

    fun levelKey(topicId: Int, levelNum: Int): String = "${topicId}_$levelNum"

    fun fsQuestionKey(fsQuestion: FSQuestion): String = questionKey(fsQuestion.topicId, fsQuestion.id)
}
