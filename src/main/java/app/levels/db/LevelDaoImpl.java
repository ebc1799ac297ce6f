/*
 * Maps rows of the level_table SQLite table to LevelModel objects and back through Room, with each
 * DAO call finishing through a Kotlin coroutine Continuation. Writes go through
 * CoroutinesRoom.execute with the transaction flag set, and each one also opens its own
 * transaction around its statement. Reads bind a pooled RoomSQLiteQuery first. They then run it
 * inside a callable with a cancellation signal and turn cursor rows into LevelModel objects or
 * single integers. A row is addressed by locale, topic id and level number, which different
 * statements bind in different orders. The constructor builds every statement holder once, and all
 * of them share the one RoomDatabase.
 */
package app.levels.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.models.LevelModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The suppression only silences warnings about unchecked generic casts and deprecated API use
 * across the class. It changes nothing at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LevelDaoImpl implements LevelDao {
  // This is the database that every adapter and shared statement below was created against. It
  // also supplies the beginTransaction, setTransactionSuccessful and endTransaction calls that
  // each write wraps around its statement.
  private final RoomDatabase __db;

  // Builds, binds and runs the INSERT OR REPLACE for one LevelModel or a whole list. Both
  // insertLevel and insertLevels go through this single adapter.
  private final EntityInsertionAdapter<LevelModel> __insertionAdapterOfLevelModel;

  // Holds the full-row UPDATE whose WHERE clause keys on locale, topic id and level number. It
  // writes every column of the given object back over the matching row.
  private final EntityDeletionOrUpdateAdapter<LevelModel> __updateAdapterOfLevelModel;

  // Each SharedSQLiteStatement field wraps one fixed UPDATE. acquire hands out the statement, and
  // release must follow in a finally block so the holder can hand the same statement to the next
  // call.
  private final SharedSQLiteStatement __preparedStmtOfMarkStarted;

  private final SharedSQLiteStatement __preparedStmtOfMarkUnlocked;

  private final SharedSQLiteStatement __preparedStmtOfMarkFinished;

  private final SharedSQLiteStatement __preparedStmtOfMarkPurchased;

  // Unlike the flag statements, this one also binds a caller-supplied value, the new time, ahead
  // of the three key values.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastTimeTried;

  // The count is raised by SQL arithmetic on the stored value, so callers pass only the key.
  private final SharedSQLiteStatement __preparedStmtOfIncrementTryCount;

  // The stored score is replaced, not added to, by the value bound first.
  private final SharedSQLiteStatement __preparedStmtOfUpdateScore;

  // Nothing runs against the database here. Each holder only gets its SQL text through a
  // createQuery override, and all of them keep the same __db.
  public LevelDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLevelModel = new EntityInsertionAdapter<LevelModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The twelve placeholders follow the column list, so bind() below must put the locale at
        // 1, the topic id at 2 and so on through 12. Reordering either side silently writes values
        // into the wrong columns. OR REPLACE means a row that clashes on a unique or primary key
        // is removed and this one takes its place.
        return "INSERT OR REPLACE INTO `level_table` (`level_local`,`topic_id`,`level_num`,`try_count`,`score`,`last_time_tried`,`is_purchased`,`is_started`,`is_unlocked`,`is_finished`,`questions_until_level`,`total_number_of_questions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LevelModel value) {
        // A null locale is bound as SQL NULL instead of being passed to bindString.
        if (value.getLevelLocale() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getLevelLocale());
        }
        statement.bindLong(2, value.getTopicId());
        statement.bindLong(3, value.getLevelNum());
        statement.bindLong(4, value.getTryCount());
        statement.bindLong(5, value.getScore());
        statement.bindLong(6, value.getLastTimeTried());
        // Booleans are stored as integers, true as 1 and false as 0. The readers below turn them
        // back with != 0.
        final int _tmp;
        _tmp = value.isPurchased() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStarted() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUnlocked() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFinished() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        // Indexes 11 and 12 finish the row. The number of binds here must stay equal to the twelve
        // placeholders in createQuery.
        statement.bindLong(11, value.getQuestionsUntilLevel());
        statement.bindLong(12, value.getTotalNumberOfQuestions());
      }
    };
    this.__updateAdapterOfLevelModel = new EntityDeletionOrUpdateAdapter<LevelModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT stops this statement and undoes its changes if a constraint fails. The
        // first twelve placeholders are the new column values, and the last three pick the row to
        // overwrite.
        return "UPDATE OR ABORT `level_table` SET `level_local` = ?,`topic_id` = ?,`level_num` = ?,`try_count` = ?,`score` = ?,`last_time_tried` = ?,`is_purchased` = ?,`is_started` = ?,`is_unlocked` = ?,`is_finished` = ?,`questions_until_level` = ?,`total_number_of_questions` = ? WHERE `level_local` = ? AND `topic_id` = ? AND `level_num` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LevelModel value) {
        if (value.getLevelLocale() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getLevelLocale());
        }
        statement.bindLong(2, value.getTopicId());
        statement.bindLong(3, value.getLevelNum());
        statement.bindLong(4, value.getTryCount());
        statement.bindLong(5, value.getScore());
        statement.bindLong(6, value.getLastTimeTried());
        final int _tmp;
        _tmp = value.isPurchased() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isStarted() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUnlocked() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFinished() ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        statement.bindLong(11, value.getQuestionsUntilLevel());
        statement.bindLong(12, value.getTotalNumberOfQuestions());
        // Positions 13 to 15 bind the WHERE key from the same object used for the SET list. The
        // matched row is therefore the one whose key already equals the object's key, and its key
        // columns are rewritten with their own values.
        if (value.getLevelLocale() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getLevelLocale());
        }
        // Topic id at 14 and level number at 15 follow the WHERE clause order, which is locale,
        // topic, level.
        statement.bindLong(14, value.getTopicId());
        statement.bindLong(15, value.getLevelNum());
      }
    };
    this.__preparedStmtOfMarkStarted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets only is_started to 1 and leaves every other column alone, so repeating the call for
        // the same row changes nothing further. The placeholder order is level number, topic id,
        // locale.
        final String _query = "UPDATE level_table SET is_started = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkUnlocked = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same shape as the started statement but for is_unlocked, with the same order: level
        // number, topic id, locale.
        final String _query = "UPDATE level_table SET is_unlocked = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkFinished = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets is_finished to 1 with the same key order of level number, topic id, locale.
        final String _query = "UPDATE level_table SET is_finished = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkPurchased = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets is_purchased to 1 with the same key order of level number, topic id, locale.
        final String _query = "UPDATE level_table SET is_purchased = 1 WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastTimeTried = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new time is bound first, then level number, topic id and locale. The value is stored
        // exactly as given, with no unit conversion.
        final String _query = "UPDATE level_table SET last_time_tried = ? WHERE level_num = ? AND topic_id = ? AND level_local = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementTryCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the flag statements, the locale comes first here, then level number, then topic
        // id. The increment happens inside SQL, so a row holding try_count 2 holds 3 after one
        // call without the caller reading it first.
        final String _query = "UPDATE level_table SET try_count = try_count + 1 WHERE level_local = ? AND level_num = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScore = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholder order is score, topic id, level number, locale. This differs from both
        // the flag statements and the try-count statement, and updateScore binds to match it.
        final String _query = "UPDATE level_table SET score = ? WHERE topic_id = ? AND level_num = ? AND level_local = ?";
        return _query;
      }
    };
  }

  // Writes the level over the existing row with the same locale, topic and level number.
  @Override
  public Object insertLevel(final LevelModel level,
      final Continuation<? super Unit> $completion) {
    // The insert runs inside a transaction. If insert() throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back. This path uses the insertion adapter, so a level with
    // no existing row is added.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter fills its statement through bind() above and runs it once for this single
          // object.
          __insertionAdapterOfLevelModel.insert(level);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets is_purchased to 1 on the row matched by locale, level number and topic id. If no row
  // matches the call still completes normally, because the count returned by executeUpdateDelete
  // is discarded. A null locale also matches nothing, because level_local = NULL is never true in
  // SQL.
  @Override
  public Object markPurchased(final String levelLocale, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. Its indexes
        // follow the query text: 1 is level number, 2 is topic id, 3 is locale.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkPurchased.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocale == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocale);
        }
        // The update runs inside an explicit transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction, in the finally block, hands the statement back to its
          // holder even when the update threw. Without it, later acquires on this holder would not
          // get this statement back.
          __preparedStmtOfMarkPurchased.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same steps as markPurchased, but they set is_unlocked on the row keyed by locale, level number
  // and topic id.
  @Override
  public Object markUnlocked(final String levelLocale, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binds level number, then topic id, then locale, matching the unlocked statement's WHERE
        // order.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkUnlocked.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocale == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocale);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkUnlocked.release(_stmt);
        }
      }
    }, $completion);
  }

  // Overwrites last_time_tried with the given value on the matching row. A missing row or a null
  // locale leaves the table unchanged.
  @Override
  public Object updateLastTimeTried(final String levelLocale, final int levelNum, final int topicId,
      final long lastTimeTried, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastTimeTried.acquire();
        // The time goes to index 1 because it fills the SET placeholder, which comes before the
        // three WHERE placeholders.
        _stmt.bindLong(1, lastTimeTried);
        _stmt.bindLong(2, levelNum);
        _stmt.bindLong(3, topicId);
        if (levelLocale == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, levelLocale);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLastTimeTried.release(_stmt);
        }
      }
    }, $completion);
  }

  // The parameters arrive as locale, topic id, level number, a different order from markPurchased.
  // The binds below reorder them to match the SQL order of locale, level number, topic id.
  @Override
  public Object incrementTryCount(final String levelLocale, final int topicId, final int levelNum,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementTryCount.acquire();
        if (levelLocale == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, levelLocale);
        }
        // Index 2 takes levelNum and index 3 takes topicId, the reverse of the parameter order,
        // because the WHERE clause lists level_num before topic_id.
        _stmt.bindLong(2, levelNum);
        _stmt.bindLong(3, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfIncrementTryCount.release(_stmt);
        }
      }
    }, $completion);
  }

  // Replaces the stored score outright: a row holding 40 holds 25 after updateScore is called with
  // 25. Combined scores come from the SUM queries further down.
  @Override
  public Object updateScore(final String levelLocale, final int topicId, final int levelNum,
      final int score, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScore.acquire();
        // The score fills index 1, the SET placeholder, and topic id and level number follow in
        // WHERE order.
        _stmt.bindLong(1, score);
        _stmt.bindLong(2, topicId);
        _stmt.bindLong(3, levelNum);
        if (levelLocale == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, levelLocale);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateScore.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same steps as markPurchased, but they set is_started, binding level number, topic id and
  // locale in that order.
  @Override
  public Object markStarted(final String levelLocale, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStarted.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocale == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocale);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkStarted.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same steps as markPurchased, but they set is_finished, binding level number, topic id and
  // locale in that order.
  @Override
  public Object markFinished(final String levelLocale, final int levelNum, final int topicId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkFinished.acquire();
        _stmt.bindLong(1, levelNum);
        _stmt.bindLong(2, topicId);
        if (levelLocale == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, levelLocale);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkFinished.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the single matching level or null. The query object is acquired and bound before
  // CoroutinesRoom.execute runs. It is released inside the callable's finally block, together with
  // the cursor.
  @Override
  public Object getLevel(final String levelLocale, final int topicId, final int levelNum,
      final Continuation<? super LevelModel> $completion) {
    final String _sql = "SELECT * from level_table WHERE topic_id = ? AND level_num = ? AND level_local = ?";
    // The second argument, 3, is the number of bind slots and must equal the number of
    // placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, levelNum);
    _argIndex = 3;
    // The locale is bound last here because the query text lists level_local after topic_id and
    // level_num.
    if (levelLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocale);
    }
    // The signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a plain read rather than a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<LevelModel>() {
      @Override
      @Nullable
      public LevelModel call() throws Exception {
        // Whatever happens during mapping, the finally block closes the cursor and releases the
        // pooled query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws when a name is absent, so a column rename that is not
          // mirrored here fails loudly instead of mapping wrong data.
          final int _cursorIndexOfLevelLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "level_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "try_count");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastTimeTried = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_tried");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfQuestionsUntilLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "questions_until_level");
          final int _cursorIndexOfTotalNumberOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "total_number_of_questions");
          final LevelModel _result;
          // Only the first row is read. If the key matches nothing, or the locale is null, _result
          // is null.
          if(_cursor.moveToFirst()) {
            final String _tmpLevelLocale;
            // A stored NULL locale becomes a Java null rather than a string.
            if (_cursor.isNull(_cursorIndexOfLevelLocale)) {
              _tmpLevelLocale = null;
            } else {
              _tmpLevelLocale = _cursor.getString(_cursorIndexOfLevelLocale);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTryCount;
            _tmpTryCount = _cursor.getInt(_cursorIndexOfTryCount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final long _tmpLastTimeTried;
            _tmpLastTimeTried = _cursor.getLong(_cursorIndexOfLastTimeTried);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            // Any nonzero stored value reads back as true, not only 1.
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_1 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_2 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_3 != 0;
            final int _tmpQuestionsUntilLevel;
            _tmpQuestionsUntilLevel = _cursor.getInt(_cursorIndexOfQuestionsUntilLevel);
            final int _tmpTotalNumberOfQuestions;
            _tmpTotalNumberOfQuestions = _cursor.getInt(_cursorIndexOfTotalNumberOfQuestions);
            // The constructor takes the twelve values in the same order as the insert's column
            // list.
            _result = new LevelModel(_tmpLevelLocale,_tmpTopicId,_tmpLevelNum,_tmpTryCount,_tmpScore,_tmpLastTimeTried,_tmpIsPurchased,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpQuestionsUntilLevel,_tmpTotalNumberOfQuestions);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every level of one topic for one locale. The query has no ORDER BY, so the SQL does
  // not fix the list order.
  @Override
  public Object getLevelsByTopic(final String levelLocale, final int topicId,
      final Continuation<? super List<LevelModel>> $completion) {
    final String _sql = "SELECT * from level_table WHERE topic_id = ? AND level_local = ?";
    // Two placeholders, so the query is acquired with two bind slots: topic id first, then locale.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    if (levelLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocale);
    }
    // As in getLevel, cancelling the coroutine can abort the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LevelModel>>() {
      @Override
      @NonNull
      public List<LevelModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "level_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "try_count");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastTimeTried = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_tried");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfQuestionsUntilLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "questions_until_level");
          final int _cursorIndexOfTotalNumberOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "total_number_of_questions");
          // The list is presized to the row count. With no matching rows the result is an empty
          // list, never null.
          final List<LevelModel> _result = new ArrayList<LevelModel>(_cursor.getCount());
          // moveToNext starts before the first row, so each loop pass maps exactly one row.
          while(_cursor.moveToNext()) {
            final LevelModel _item;
            final String _tmpLevelLocale;
            if (_cursor.isNull(_cursorIndexOfLevelLocale)) {
              _tmpLevelLocale = null;
            } else {
              _tmpLevelLocale = _cursor.getString(_cursorIndexOfLevelLocale);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTryCount;
            _tmpTryCount = _cursor.getInt(_cursorIndexOfTryCount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final long _tmpLastTimeTried;
            _tmpLastTimeTried = _cursor.getLong(_cursorIndexOfLastTimeTried);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_1 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_2 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_3 != 0;
            final int _tmpQuestionsUntilLevel;
            _tmpQuestionsUntilLevel = _cursor.getInt(_cursorIndexOfQuestionsUntilLevel);
            final int _tmpTotalNumberOfQuestions;
            _tmpTotalNumberOfQuestions = _cursor.getInt(_cursorIndexOfTotalNumberOfQuestions);
            _item = new LevelModel(_tmpLevelLocale,_tmpTopicId,_tmpLevelNum,_tmpTryCount,_tmpScore,_tmpLastTimeTried,_tmpIsPurchased,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpQuestionsUntilLevel,_tmpTotalNumberOfQuestions);
            _result.add(_item);
          }
          // Each element is a new LevelModel built from its own row.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the score of one level, or null.
  @Override
  public Object getScore(final String levelLocale, final int topicId, final int levelNum,
      final Continuation<? super Integer> $completion) {
    // The parentheses around score only group it. The result has one column, which is read by
    // index 0 below.
    final String _sql = "SELECT (score) from level_table WHERE level_local = ? AND topic_id = ? AND level_num = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Unlike getLevel, the locale is bound first here because the WHERE clause lists level_local
    // first.
    if (levelLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocale);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, levelNum);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Two cases give null: no row matches, or the row's score is NULL. A row with score 7
          // yields Integer 7.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the score total for one topic in one locale.
  @Override
  public Object getTotalScoreByTopic(final String levelLocale, final int topicId,
      final Continuation<? super Integer> $completion) {
    // SUM over no rows yields NULL, not 0, so a topic with no levels for this locale returns null.
    // Scores of 10, 20 and 5 return 35.
    final String _sql = "SELECT SUM(score) FROM level_table WHERE level_local=? AND topic_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (levelLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocale);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate query always returns one row, so the empty-cursor branch below applies
          // only if that row is missing; an empty match shows up as a NULL column instead.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the score total across all topics for one locale.
  @Override
  public Object getTotalScore(final String levelLocale, final Continuation<? super Integer> $completion) {
    // The same null rule applies. Two topics totalling 35 and 12 give 47, and a locale with no
    // rows gives null.
    final String _sql = "SELECT SUM(score) FROM level_table WHERE level_local=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // getInt reads the summed value as a Java int.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every level row for the locale across all topics, mapped column by column the same way
  // as getLevelsByTopic.
  @Override
  public Object getLevelsByLocale(final String levelLocale,
      final Continuation<? super List<LevelModel>> $completion) {
    // One placeholder, the locale. A null locale binds NULL and returns an empty list.
    final String _sql = "SELECT * from level_table WHERE level_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (levelLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, levelLocale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LevelModel>>() {
      @Override
      @NonNull
      public List<LevelModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLevelLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "level_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "try_count");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfLastTimeTried = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_tried");
          final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfQuestionsUntilLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "questions_until_level");
          final int _cursorIndexOfTotalNumberOfQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "total_number_of_questions");
          // Presized to the row count; no matches give an empty list.
          final List<LevelModel> _result = new ArrayList<LevelModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LevelModel _item;
            final String _tmpLevelLocale;
            if (_cursor.isNull(_cursorIndexOfLevelLocale)) {
              _tmpLevelLocale = null;
            } else {
              _tmpLevelLocale = _cursor.getString(_cursorIndexOfLevelLocale);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTryCount;
            _tmpTryCount = _cursor.getInt(_cursorIndexOfTryCount);
            final int _tmpScore;
            _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            final long _tmpLastTimeTried;
            _tmpLastTimeTried = _cursor.getLong(_cursorIndexOfLastTimeTried);
            final boolean _tmpIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPurchased);
            _tmpIsPurchased = _tmp != 0;
            final boolean _tmpIsStarted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_1 != 0;
            final boolean _tmpIsUnlocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnlocked);
            _tmpIsUnlocked = _tmp_2 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_3 != 0;
            final int _tmpQuestionsUntilLevel;
            _tmpQuestionsUntilLevel = _cursor.getInt(_cursorIndexOfQuestionsUntilLevel);
            final int _tmpTotalNumberOfQuestions;
            _tmpTotalNumberOfQuestions = _cursor.getInt(_cursorIndexOfTotalNumberOfQuestions);
            _item = new LevelModel(_tmpLevelLocale,_tmpTopicId,_tmpLevelNum,_tmpTryCount,_tmpScore,_tmpLastTimeTried,_tmpIsPurchased,_tmpIsStarted,_tmpIsUnlocked,_tmpIsFinished,_tmpQuestionsUntilLevel,_tmpTotalNumberOfQuestions);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction. If any insert throws, endTransaction rolls back the
  // rows already written, and the table is left as it was before the call.
  @Override
  public Object insertLevels(final ArrayList<LevelModel> levels,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter runs its statement once per element. An empty list runs nothing and
          // commits an empty transaction.
          __insertionAdapterOfLevelModel.insert(levels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns an immutable empty list, so adding to it throws UnsupportedOperationException.
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
