package data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.pribevel.di.AppModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A version-1 database file is migrated to version 2 when AppModule's database opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {
    private val questionColumns = "`question_local` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, " +
        "`topic_id` INTEGER NOT NULL, `folder` TEXT NOT NULL, `language` INTEGER NOT NULL, `original_random_letters` TEXT NOT NULL, " +
        "`edited_random_letters` TEXT NOT NULL, `last_try` TEXT NOT NULL, `is_zoom_out_hint_used` INTEGER NOT NULL, " +
        "`is_remove_unnecessary_letters_hint_used` INTEGER NOT NULL, `answer_txt` TEXT NOT NULL, `question_txt` TEXT NOT NULL, " +
        "`image` TEXT NOT NULL, `status` INTEGER NOT NULL, `solving_time` INTEGER NOT NULL, `copy_rights_txt` TEXT NOT NULL, " +
        "`copy_rights_link` TEXT NOT NULL, `multiple_answers` TEXT NOT NULL, `correct_answer_index` INTEGER NOT NULL, " +
        "`answers_count` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `category` TEXT NOT NULL, `ftd_points` TEXT NOT NULL, " +
        "`tap_points` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `image_size` REAL NOT NULL, `is_found` INTEGER NOT NULL, " +
        "PRIMARY KEY(`question_local`, `topic_id`, `question_id`)"

    @Test
    fun versionOneQuestionsKeepTheirAnswersInMcAnswers() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        app.deleteDatabase("pribevel_database.db")
        val file = app.getDatabasePath("pribevel_database.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `question_table` ($questionColumns)")
            v1.execSQL("CREATE TABLE `game_table` (`id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `image` TEXT NOT NULL, `reward_amount` INTEGER NOT NULL, `titles` TEXT NOT NULL, `available` INTEGER NOT NULL, `is_rewarded` INTEGER NOT NULL, `is_supported` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            v1.execSQL("CREATE TABLE `topic_table` (`topic_local` TEXT NOT NULL, `topic_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `folder` TEXT NOT NULL, `image_thumbnail` TEXT NOT NULL, `type` INTEGER NOT NULL, `min_solved_to_open` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, `is_locked` INTEGER NOT NULL, `is_started` INTEGER NOT NULL, `is_unlocked` INTEGER NOT NULL, `is_finished` INTEGER NOT NULL, `total_questions_in_topic` INTEGER NOT NULL, `topic_titles` TEXT NOT NULL, PRIMARY KEY(`topic_local`, `topic_id`))")
            v1.execSQL("CREATE TABLE `level_table` (`level_local` TEXT NOT NULL, `topic_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `try_count` INTEGER NOT NULL, `score` INTEGER NOT NULL, `last_time_tried` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, `is_started` INTEGER NOT NULL, `is_unlocked` INTEGER NOT NULL, `is_finished` INTEGER NOT NULL, `questions_until_level` INTEGER NOT NULL, `total_number_of_questions` INTEGER NOT NULL, PRIMARY KEY(`level_local`, `topic_id`, `level_num`))")
            v1.execSQL("CREATE TABLE `statistics_table` (`topic_id` INTEGER NOT NULL, `reveal_one_difference_hint_count` INTEGER NOT NULL, `reveal_letter_hint_count` INTEGER NOT NULL, `reveal_answer_hint_count` INTEGER NOT NULL, `remove_one_answer_hint_count` INTEGER NOT NULL, `remove_unnecessary_letters_hint_count` INTEGER NOT NULL, `zoom_out_hint_count` INTEGER NOT NULL, `tap_hint_count` INTEGER NOT NULL, `ftd_wrong_clicks` INTEGER NOT NULL, PRIMARY KEY(`topic_id`))")
            v1.execSQL("INSERT INTO question_table VALUES ('en', 7, 1, 2, 'capitals', 1, '', '', '', 0, 0, '', 'Capital of France?', 'c1.png', 2, 9, '', '', '[\"Paris\",\"Rome\",\"Madrid\"]', 0, 3, 1, '', '[]', '[]', 0, 0, 200, 0)")
            v1.version = 1
        }

        val db = AppModule.provideDatabase(app)
        val question = db.questionDao().getQuestion("en", 2, 1, 7)!!
        assertEquals(listOf("Paris", "Rome", "Madrid"), question.mcAnswers)
        assertEquals("Capital of France?", question.questionTxt)
        assertEquals(9L, question.solvingTime)
        assertEquals(2, db.openHelper.readableDatabase.version)
        db.close()
    }
}
