/*
 * Declares an abstract Room database whose subclass supplies five DAO accessors, and nests an
 * auto-migration spec whose post-migration hook adds nothing beyond the default.
 */
package com.pribevel.db

import androidx.room.RoomDatabase
import dao.GameDao
import app.levels.db.HintDao
import app.levels.db.LevelDao
import app.levels.db.ProgressDao
import app.levels.db.TopicDao
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class PribevelDatabase : RoomDatabase() {
    abstract fun gameDao(): GameDao

    abstract fun levelDao(): LevelDao

    abstract fun topicDao(): TopicDao

    abstract fun questionDao(): ProgressDao

    abstract fun statisticsDao(): HintDao

    class DatabaseCallback : AutoMigrationSpec {
        /**
         * Only calls the default hook, so no extra work runs after a migration.
         */
        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }
    }
}
