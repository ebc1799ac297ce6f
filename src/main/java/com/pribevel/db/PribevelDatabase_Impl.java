/*
 * Room database implementation for five tables: game_table, question_table, topic_table,
 * level_table and statistics_table. Room calls createOpenHelper to build the SQLite helper, whose
 * delegate creates the tables on a new file, drops them for a destructive migration, checks every
 * table against the expected schema, and on each open stores the connection and starts
 * invalidation tracking. Migration1To2 is supplied as the only automatic migration, and
 * getRequiredTypeConverters maps each DAO interface to the converter list its implementation
 * reports. Each DAO is built lazily on first request and then reused, with every getter sharing
 * the database object as its lock.
 */
package com.pribevel.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.GameDao;
import dao.GameDaoImpl;
import app.levels.db.HintDao;
import app.levels.db.LevelDao;
import app.levels.db.LevelDaoImpl;
import app.levels.db.ProgressDao;
import app.levels.db.QuestionDaoImpl;
import app.levels.db.StatisticsDaoImpl;
import app.levels.db.TopicDao;
import app.levels.db.TopicDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PribevelDatabase_Impl extends PribevelDatabase {
  /**
   * Every DAO field is volatile, so the unlocked first read in its getter sees an instance only
   * after it has been fully built under the lock.
   */
  private volatile ProgressDao questionDao;

  private volatile GameDao gameDao;

  private volatile LevelDao levelDao;

  private volatile TopicDao topicDao;

  /**
   * Declared as HintDao even though the getter and the implementation class use the statistics
   * name.
   */
  private volatile HintDao statisticsDao;

  /**
   * Double-checked lazy creation: the fast path returns the cached DAO without locking, and only a
   * null field leads into the synchronized block.
   */
  @Override
  public GameDao gameDao() {
    if (gameDao != null) {
      return gameDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO getter uses, so two
      // threads calling first at the same time build only one GameDaoImpl.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO while this
        // one was waiting.
        if(gameDao == null) {
          gameDao = new GameDaoImpl(this);
        }
        return gameDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as gameDao; the LevelDaoImpl receives this database as its
   * constructor argument.
   */
  @Override
  public LevelDao levelDao() {
    if (levelDao != null) {
      return levelDao;
    } else {
      synchronized(this) {
        if(levelDao == null) {
          levelDao = new LevelDaoImpl(this);
        }
        return levelDao;
      }
    }
  }

  /**
   * questionDao is typed as ProgressDao and is backed by QuestionDaoImpl. The type converter map
   * below uses the same ProgressDao/QuestionDaoImpl pairing, so both places must change together.
   */
  @Override
  public ProgressDao questionDao() {
    if (questionDao != null) {
      return questionDao;
    } else {
      synchronized(this) {
        if(questionDao == null) {
          questionDao = new QuestionDaoImpl(this);
        }
        return questionDao;
      }
    }
  }

  /**
   * statisticsDao is typed as HintDao and is backed by StatisticsDaoImpl. The converter map below
   * keys HintDao to StatisticsDaoImpl, so the two must stay in step.
   */
  @Override
  public HintDao statisticsDao() {
    if (statisticsDao != null) {
      return statisticsDao;
    } else {
      synchronized(this) {
        if(statisticsDao == null) {
          statisticsDao = new StatisticsDaoImpl(this);
        }
        return statisticsDao;
      }
    }
  }

  /**
   * topicDao is typed as TopicDao and is backed by TopicDaoImpl, matching the TopicDao entry in
   * the converter map.
   */
  @Override
  public TopicDao topicDao() {
    if (topicDao != null) {
      return topicDao;
    } else {
      synchronized(this) {
        if(topicDao == null) {
          topicDao = new TopicDaoImpl(this);
        }
        return topicDao;
      }
    }
  }

  /**
   * Deletes every row from all five tables but keeps the tables, their schema and
   * room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, before any database work starts.
    super.assertNotMainThread();
    // Gets the writable database, which opens the file and runs create or migrate through the open
    // helper if that has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction, so a failure in any of them leaves every table as
      // it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `game_table`");
      _db.execSQL("DELETE FROM `question_table`");
      _db.execSQL("DELETE FROM `topic_table`");
      _db.execSQL("DELETE FROM `level_table`");
      _db.execSQL("DELETE FROM `statistics_table`");
      // Without this mark, endTransaction in the finally block would roll back all five deletes.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even if a DELETE throws, so the connection is not left holding an
      // open transaction.
      super.endTransaction();
      // A full WAL checkpoint writes logged changes into the main file; the returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Both maps are empty because no table here has a shadow table or a view built on it. The five
   * names are the only tables observers can watch, so a new table also needs its name added here.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_table","question_table","topic_table","level_table","statistics_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2. The first hash string is the same value createAllTables writes into
    // room_master_table; on open Room compares them to detect a schema change that was made
    // without a version bump.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only when the database file is new; IF NOT EXISTS keeps a repeated call from
        // failing on tables that already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_table` (`id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `image` TEXT NOT NULL, `reward_amount` INTEGER NOT NULL, `titles` TEXT NOT NULL, `available` INTEGER NOT NULL, `is_rewarded` INTEGER NOT NULL, `is_supported` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key order question_local, topic_id, question_id gives the key positions 1, 3
        // and 2 that onValidateSchema expects for question_local, question_id and topic_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `question_table` (`question_local` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `topic_id` INTEGER NOT NULL, `folder` TEXT NOT NULL, `language` INTEGER NOT NULL, `original_random_letters` TEXT NOT NULL, `edited_random_letters` TEXT NOT NULL, `last_try` TEXT NOT NULL, `is_zoom_out_hint_used` INTEGER NOT NULL, `is_remove_unnecessary_letters_hint_used` INTEGER NOT NULL, `answer_txt` TEXT NOT NULL, `question_txt` TEXT NOT NULL, `image` TEXT NOT NULL, `status` INTEGER NOT NULL, `solving_time` INTEGER NOT NULL, `copy_rights_txt` TEXT NOT NULL, `copy_rights_link` TEXT NOT NULL, `mc_answers` TEXT NOT NULL, `correct_answer_index` INTEGER NOT NULL, `answers_count` INTEGER NOT NULL, `image_type` INTEGER NOT NULL, `category` TEXT NOT NULL, `ftd_points` TEXT NOT NULL, `tap_points` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `image_size` REAL NOT NULL, `is_found` INTEGER NOT NULL, PRIMARY KEY(`question_local`, `topic_id`, `question_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `topic_table` (`topic_local` TEXT NOT NULL, `topic_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `folder` TEXT NOT NULL, `image_thumbnail` TEXT NOT NULL, `type` INTEGER NOT NULL, `min_solved_to_open` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, `is_locked` INTEGER NOT NULL, `is_started` INTEGER NOT NULL, `is_unlocked` INTEGER NOT NULL, `is_finished` INTEGER NOT NULL, `total_questions_in_topic` INTEGER NOT NULL, `topic_titles` TEXT NOT NULL, PRIMARY KEY(`topic_local`, `topic_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `level_table` (`level_local` TEXT NOT NULL, `topic_id` INTEGER NOT NULL, `level_num` INTEGER NOT NULL, `try_count` INTEGER NOT NULL, `score` INTEGER NOT NULL, `last_time_tried` INTEGER NOT NULL, `is_purchased` INTEGER NOT NULL, `is_started` INTEGER NOT NULL, `is_unlocked` INTEGER NOT NULL, `is_finished` INTEGER NOT NULL, `questions_until_level` INTEGER NOT NULL, `total_number_of_questions` INTEGER NOT NULL, PRIMARY KEY(`level_local`, `topic_id`, `level_num`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `statistics_table` (`topic_id` INTEGER NOT NULL, `reveal_one_difference_hint_count` INTEGER NOT NULL, `reveal_letter_hint_count` INTEGER NOT NULL, `reveal_answer_hint_count` INTEGER NOT NULL, `remove_one_answer_hint_count` INTEGER NOT NULL, `remove_unnecessary_letters_hint_count` INTEGER NOT NULL, `zoom_out_hint_count` INTEGER NOT NULL, `tap_hint_count` INTEGER NOT NULL, `ftd_wrong_clicks` INTEGER NOT NULL, PRIMARY KEY(`topic_id`))");
        // Holds one row under the fixed id 42; INSERT OR REPLACE overwrites that row instead of
        // adding a second one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '326d186c354f6c498bfc1dc935293d9a')");
      }

      // Called for a destructive migration. IF EXISTS lets it run against a file where some tables
      // were never created, and registered callbacks are told only after all five tables are gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `game_table`");
        db.execSQL("DROP TABLE IF EXISTS `question_table`");
        db.execSQL("DROP TABLE IF EXISTS `topic_table`");
        db.execSQL("DROP TABLE IF EXISTS `level_table`");
        db.execSQL("DROP TABLE IF EXISTS `statistics_table`");
        // mCallbacks is null when no callbacks were registered, so each notification loop is
        // guarded.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Passes the creation event to each registered callback in registration order.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker and the callbacks run, so both already see
        // an open database.
        mDatabase = db;
        // Starts change tracking on this connection for the five tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before migrations and removes FTS sync triggers so they do not fire while tables are
      // rebuilt.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // file, checking game, question, topic, level and then statistics. The first mismatch
      // returns a failed result whose message prints expected and found; the remaining tables are
      // not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsGame = new HashMap<String, TableInfo.Column>(8);
        // In TableInfo.Column the fourth argument is the column's position in the primary key,
        // with 0 for columns outside it; id at position 1 makes it the whole key of game_table.
        _columnsGame.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsGame.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
        _columnsGame.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsGame.put("reward_amount", new TableInfo.Column("reward_amount", "INTEGER", true, 0, null, 1));
        _columnsGame.put("titles", new TableInfo.Column("titles", "TEXT", true, 0, null, 1));
        _columnsGame.put("available", new TableInfo.Column("available", "INTEGER", true, 0, null, 1));
        _columnsGame.put("is_rewarded", new TableInfo.Column("is_rewarded", "INTEGER", true, 0, null, 1));
        _columnsGame.put("is_supported", new TableInfo.Column("is_supported", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, so an index created on game_table in SQL
        // without being listed here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGame = new TableInfo("game_table", _columnsGame, _foreignKeysGame, _indicesGame);
        final TableInfo _existingGame = TableInfo.read(db, "game_table");
        // Any difference in column names, types, NOT NULL flags or key positions counts as a
        // mismatch.
        if (! _infoGame.equals(_existingGame)) {
          return new RoomOpenHelper.ValidationResult(false, "game_table(com.pribevel.db.models.GameModel).\n"
                  + " Expected:\n" + _infoGame + "\n"
                  + " Found:\n" + _existingGame);
        }
        // The capacity of 29 equals the number of columns in question_table.
        final HashMap<String, TableInfo.Column> _columnsQuestion = new HashMap<String, TableInfo.Column>(29);
        _columnsQuestion.put("question_local", new TableInfo.Column("question_local", "TEXT", true, 1, null, 1));
        // question_id is third in the key and topic_id is second, following the order of the
        // PRIMARY KEY clause, not the order the columns are declared in.
        _columnsQuestion.put("question_id", new TableInfo.Column("question_id", "INTEGER", true, 3, null, 1));
        _columnsQuestion.put("level_num", new TableInfo.Column("level_num", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 2, null, 1));
        _columnsQuestion.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("language", new TableInfo.Column("language", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("original_random_letters", new TableInfo.Column("original_random_letters", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("edited_random_letters", new TableInfo.Column("edited_random_letters", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("last_try", new TableInfo.Column("last_try", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("is_zoom_out_hint_used", new TableInfo.Column("is_zoom_out_hint_used", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("is_remove_unnecessary_letters_hint_used", new TableInfo.Column("is_remove_unnecessary_letters_hint_used", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("answer_txt", new TableInfo.Column("answer_txt", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("question_txt", new TableInfo.Column("question_txt", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("solving_time", new TableInfo.Column("solving_time", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("copy_rights_txt", new TableInfo.Column("copy_rights_txt", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("copy_rights_link", new TableInfo.Column("copy_rights_link", "TEXT", true, 0, null, 1));
        // A database still holding the version-1 multiple_answers column fails here until
        // Migration1To2 has replaced the table.
        _columnsQuestion.put("mc_answers", new TableInfo.Column("mc_answers", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("correct_answer_index", new TableInfo.Column("correct_answer_index", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("answers_count", new TableInfo.Column("answers_count", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("image_type", new TableInfo.Column("image_type", "INTEGER", true, 0, null, 1));
        _columnsQuestion.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("ftd_points", new TableInfo.Column("ftd_points", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("tap_points", new TableInfo.Column("tap_points", "TEXT", true, 0, null, 1));
        _columnsQuestion.put("x", new TableInfo.Column("x", "REAL", true, 0, null, 1));
        _columnsQuestion.put("y", new TableInfo.Column("y", "REAL", true, 0, null, 1));
        _columnsQuestion.put("image_size", new TableInfo.Column("image_size", "REAL", true, 0, null, 1));
        _columnsQuestion.put("is_found", new TableInfo.Column("is_found", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestion = new TableInfo("question_table", _columnsQuestion, _foreignKeysQuestion, _indicesQuestion);
        final TableInfo _existingQuestion = TableInfo.read(db, "question_table");
        if (! _infoQuestion.equals(_existingQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "question_table(com.pribevel.db.models.QuestionModel).\n"
                  + " Expected:\n" + _infoQuestion + "\n"
                  + " Found:\n" + _existingQuestion);
        }
        // topic_table has a two-column key, topic_local then topic_id, so the same topic_id can
        // appear once for each topic_local value.
        final HashMap<String, TableInfo.Column> _columnsTopic = new HashMap<String, TableInfo.Column>(14);
        _columnsTopic.put("topic_local", new TableInfo.Column("topic_local", "TEXT", true, 1, null, 1));
        _columnsTopic.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 2, null, 1));
        _columnsTopic.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsTopic.put("folder", new TableInfo.Column("folder", "TEXT", true, 0, null, 1));
        _columnsTopic.put("image_thumbnail", new TableInfo.Column("image_thumbnail", "TEXT", true, 0, null, 1));
        _columnsTopic.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("min_solved_to_open", new TableInfo.Column("min_solved_to_open", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("is_purchased", new TableInfo.Column("is_purchased", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("is_locked", new TableInfo.Column("is_locked", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("is_started", new TableInfo.Column("is_started", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("total_questions_in_topic", new TableInfo.Column("total_questions_in_topic", "INTEGER", true, 0, null, 1));
        _columnsTopic.put("topic_titles", new TableInfo.Column("topic_titles", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopic = new TableInfo("topic_table", _columnsTopic, _foreignKeysTopic, _indicesTopic);
        final TableInfo _existingTopic = TableInfo.read(db, "topic_table");
        if (! _infoTopic.equals(_existingTopic)) {
          return new RoomOpenHelper.ValidationResult(false, "topic_table(com.pribevel.db.models.TopicModel).\n"
                  + " Expected:\n" + _infoTopic + "\n"
                  + " Found:\n" + _existingTopic);
        }
        // level_table is keyed by level_local, topic_id and level_num together, at positions 1, 2
        // and 3.
        final HashMap<String, TableInfo.Column> _columnsLevel = new HashMap<String, TableInfo.Column>(12);
        _columnsLevel.put("level_local", new TableInfo.Column("level_local", "TEXT", true, 1, null, 1));
        _columnsLevel.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 2, null, 1));
        _columnsLevel.put("level_num", new TableInfo.Column("level_num", "INTEGER", true, 3, null, 1));
        _columnsLevel.put("try_count", new TableInfo.Column("try_count", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("last_time_tried", new TableInfo.Column("last_time_tried", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("is_purchased", new TableInfo.Column("is_purchased", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("is_started", new TableInfo.Column("is_started", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("is_unlocked", new TableInfo.Column("is_unlocked", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("questions_until_level", new TableInfo.Column("questions_until_level", "INTEGER", true, 0, null, 1));
        _columnsLevel.put("total_number_of_questions", new TableInfo.Column("total_number_of_questions", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevel = new TableInfo("level_table", _columnsLevel, _foreignKeysLevel, _indicesLevel);
        final TableInfo _existingLevel = TableInfo.read(db, "level_table");
        if (! _infoLevel.equals(_existingLevel)) {
          return new RoomOpenHelper.ValidationResult(false, "level_table(com.pribevel.db.models.LevelModel).\n"
                  + " Expected:\n" + _infoLevel + "\n"
                  + " Found:\n" + _existingLevel);
        }
        // topic_id is the whole key of statistics_table, so the table holds at most one row for
        // each topic_id.
        final HashMap<String, TableInfo.Column> _columnsStatistics = new HashMap<String, TableInfo.Column>(9);
        _columnsStatistics.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 1, null, 1));
        _columnsStatistics.put("reveal_one_difference_hint_count", new TableInfo.Column("reveal_one_difference_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("reveal_letter_hint_count", new TableInfo.Column("reveal_letter_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("reveal_answer_hint_count", new TableInfo.Column("reveal_answer_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("remove_one_answer_hint_count", new TableInfo.Column("remove_one_answer_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("remove_unnecessary_letters_hint_count", new TableInfo.Column("remove_unnecessary_letters_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("zoom_out_hint_count", new TableInfo.Column("zoom_out_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("tap_hint_count", new TableInfo.Column("tap_hint_count", "INTEGER", true, 0, null, 1));
        _columnsStatistics.put("ftd_wrong_clicks", new TableInfo.Column("ftd_wrong_clicks", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatistics = new TableInfo("statistics_table", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
        final TableInfo _existingStatistics = TableInfo.read(db, "statistics_table");
        if (! _infoStatistics.equals(_existingStatistics)) {
          return new RoomOpenHelper.ValidationResult(false, "statistics_table(com.pribevel.db.models.StatisticsModel).\n"
                  + " Expected:\n" + _infoStatistics + "\n"
                  + " Found:\n" + _existingStatistics);
        }
        // All five tables matched the expected schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs here after migrations; Migration1To2 calls its own post-migration hook.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "326d186c354f6c498bfc1dc935293d9a", "42d8a10dd8a73f37deb5d04b5a2d2f05");
    // Uses the database name from Room's configuration, where a null name gives an in-memory
    // database, and the RoomOpenHelper above as the lifecycle callback.
    final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory from the configuration builds the actual helper, and that helper calls
    // the delegate's create, upgrade and open methods.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
    return _helper;
  }

  /**
   * Returns a new Migration1To2 on each call; the specs map passed in is not used.
   */
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration1To2());
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so the database builder does not have to supply any AutoMigrationSpec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry for each of the five DAO interfaces, each keyed by interface and valued with a
    // list taken from a static method on the class that implements it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProgressDao.class, QuestionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GameDao.class, GameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LevelDao.class, LevelDaoImpl.emptyClassList());
    _typeConvertersMap.put(TopicDao.class, TopicDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HintDao.class, StatisticsDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }
}
