/*
 * Rebuilds question_table from schema version 1 to version 2 by creating a table with the
 * version-2 layout, copying every row into it, dropping the old table and renaming the new one
 * into its place. Afterwards it runs the post-migration hook of a
 * PribevelDatabase.DatabaseCallback instance on the migrated database.
 */
package com.pribevel.db;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {
    /**
     * Built once per migration object and held as an AutoMigrationSpec; only its onPostMigrate is
     * called, and only after the renamed table is in place.
     */
    private final AutoMigrationSpec callback = new PribevelDatabase.DatabaseCallback();
    public Migration1To2() {
        // Version bounds 1 and 2: this migration applies only to a database stored at version 1
        // that is being opened at version 2.
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // This column list and composite key must match createAllTables and onValidateSchema in
        // PribevelDatabase_Impl. All 29 columns are NOT NULL with no defaults, so any NULL in a
        // copied source column makes the INSERT below fail.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_question_table` (`question_local` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `topic_id` INTEGER NOT NULL, `folder` TEXT NOT NULL, `language` INTEGER NOT NULL, `original_random_letters` TEXT NOT NULL, `edited_random_letters` TEXT NOT NULL, `last_try` TEXT NOT NULL, `is_zoom_out_hint_used` INTEGER NOT NULL, `is_remove_unnecessary_letters_hint_used` INTEGER NOT NULL, `answer_txt` TEXT NOT NULL, `question_txt` TEXT NOT NULL, `image` TEXT NOT NULL, `status` INTEGER NOT NULL, `solving_time` INTEGER NOT NULL, `copy_rights_txt` TEXT NOT NULL, `copy_rights_link` TEXT NOT NULL, `mc_answers` TEXT NOT NULL, `correct_answer_index` INTEGER NOT NULL, `answers_count` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `category` TEXT NOT NULL, `ftd_points` TEXT NOT NULL, `tap_points` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `image_size` REAL NOT NULL, `is_found` INTEGER NOT NULL, PRIMARY KEY(`question_local`, `topic_id`, `question_id`))");
        // mc_answers is filled from the former multiple_answers column
        database.execSQL("INSERT INTO `_new_question_table` (original_random_letters,mc_answers,level_num,is_remove_unnecessary_letters_hint_used,language,solving_time,edited_random_letters,question_txt,copy_rights_txt,answers_count,question_local,last_try,answer_txt,topic_id,is_found,image_type,is_zoom_out_hint_used,image,image_size,tap_points,correct_answer_index,question_id,folder,x,y,ftd_points,category,copy_rights_link,status) SELECT original_random_letters,multiple_answers,level_num,is_remove_unnecessary_letters_hint_used,language,solving_time,edited_random_letters,question_txt,copy_rights_txt,answers_count,question_local,last_try,answer_txt,topic_id,is_found,image_type,is_zoom_out_hint_used,image,image_size,tap_points,correct_answer_index,question_id,folder,x,y,ftd_points,category,copy_rights_link,status FROM `question_table`");
        // The old table must be dropped before the rename, because the name question_table is
        // still taken until then.
        database.execSQL("DROP TABLE `question_table`");
        database.execSQL("ALTER TABLE `_new_question_table` RENAME TO `question_table`");
        // Runs last so the hook sees question_table under its final name and with its version-2
        // columns.
        callback.onPostMigrate(database);
    }
}
