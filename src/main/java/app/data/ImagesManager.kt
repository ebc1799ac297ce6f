/*
 * Preloads question images into Glide's cache for topic levels. Each public method launches a
 * coroutine on the application scope that calls loadAllImagesForLevel for one level, or for levels
 * 1 and 2 in turn. That method raises Glide's memory category on the main thread, reads the topic
 * and, when needed, the questions on IO, and queues a preload per image before restoring the
 * category.
 */
package app.data

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.pribevel.db.PribevelDatabase
import com.pribevel.db.models.QuestionModel
import com.pribevel.enums.EQuestionImageType
import com.pribevel.enums.ETopicType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagesManager(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    pribevelDb: PribevelDatabase,
    private val utilsManager: SystemUtils,
    private val analyticsEventsManager: AnalyticsLogger,
    private val dataSyncManager: GameManager
) {

    val questionDao = pribevelDb.questionDao()
    val topicDao = pribevelDb.topicDao()

    /**
     * Read anew on each access, so the next query uses whatever type code GameManager reports at
     * that moment.
     */
    private val currentDbTypeCode: String
        get() = dataSyncManager.getDbTypeCode()

    /**
     * Returns false only when memory is already low at entry, otherwise true even if the loop
     * stops early. An empty questions list is filled from the database in place.
     */
    private suspend fun loadAllImagesForLevel(questions: MutableList<QuestionModel> = mutableListOf(), topicId: Int, level: Int): Boolean {
        if (utilsManager.isLowMemory()) {
            analyticsEventsManager.logLowMemory("init")
            return false
        }

        // Give Glide a larger memory budget while the level's images are preloaded
        withContext(Dispatchers.Main) {
            Glide.get(context).setMemoryCategory(MemoryCategory.HIGH)
        }

        withContext(Dispatchers.IO) {
            val topic = topicDao.getTopic(topicId, currentDbTypeCode) ?: return@withContext false
            // FTD topics also get their edited image preloaded, giving two requests per question.
            val isFtd = topic.topicType == ETopicType.TYPE_FTD

            if (questions.isEmpty())  {
                questions.addAll(questionDao.getQuestionsByTopicAndLevel(currentDbTypeCode, topicId, level))
            }
            for (question in questions) {
                // Checked before every question, so preloading stops once memory runs low and the
                // remaining questions are skipped; logged with a different tag from the entry
                // check.
                if (utilsManager.isLowMemory()) {
                    analyticsEventsManager.logLowMemory("loop")
                    break
                }
                if (question.questionImageType == EQuestionImageType.TYPE_EMOJI) {
                    continue
                }
                val questionImageUrl = dataSyncManager.getQuestionImageUrl(question.folder, question.image)
                // preload() only queues the request, so the loop does not wait for downloads to
                // finish.
                Glide.with(context)
                    .load(questionImageUrl)
                    .preload()

                if (isFtd) {
                    val editedQuestionImagePath = dataSyncManager.getEditedQuestionImagePath(question.folder, question.image)
                    Glide.with(context)
                        .load(editedQuestionImagePath)
                        .preload()
                }
            }

            withContext(Dispatchers.Main) {
                Glide.get(context).setMemoryCategory(MemoryCategory.NORMAL)
            }
        }

        return true
    }

   fun onEnteredTopicForFirstTime(topicId: Int) {
       applicationScope.launch(Dispatchers.IO) {
           // Both calls run in one coroutine, so level 2 starts only after level 1 returns.
           loadAllImagesForLevel(topicId = topicId, level = 1)
           loadAllImagesForLevel(topicId = topicId, level = 2)
       }
   }

    fun onFirstEntranceAfterSplash() {
        applicationScope.launch(Dispatchers.IO) {
            // Nothing is preloaded if no first topic exists for the current type code.
            val firstTopic = topicDao.getFirstTopic(currentDbTypeCode) ?: return@launch
            loadAllImagesForLevel(topicId = firstTopic.topicId, level = 1)
            loadAllImagesForLevel(topicId = firstTopic.topicId, level = 2)
        }
    }

    fun onLevelMcStarted(questions: List<QuestionModel>, topicId: Int, level: Int) {
        applicationScope.launch(Dispatchers.IO) {
            // Copied, so the caller's list is left unchanged and no question query is made.
            loadAllImagesForLevel(questions.toMutableList(), topicId, level)
        }
    }

    fun onLevelUnlocked(topicId: Int, level: Int) {
        applicationScope.launch(Dispatchers.IO) {
            loadAllImagesForLevel(topicId = topicId, level = level)
        }
    }

    fun onTopicUnlocked(topicId: Int) {
        applicationScope.launch(Dispatchers.IO) {
            loadAllImagesForLevel(topicId = topicId, level = 1)
            loadAllImagesForLevel(topicId = topicId, level = 2)
        }
    }
}
