/*
 * Keeps per-topic hint-usage counters in statistics_table through Room. Whole rows go in through
 * the insertion adapter and are overwritten through the update adapter. Eight compiled statements
 * each add one to a single counter for a given topic, eight queries each read one counter back as
 * a nullable Integer, and one query loads every row as StatisticsModel objects. Writes run inside
 * explicit transactions with the inTransaction flag set, and reads run with a cancellation signal.
 * A topic's row has to be inserted before its counters can grow, because the increment statements
 * only change rows that already match.
 */
package app.levels.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.models.StatisticsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * This class is the data-access layer for statistics_table, with one row per topic_id. Every write
 * and read is handed to CoroutinesRoom.execute along with the $completion continuation, and that
 * runner's result is returned.
 */
public final class StatisticsDaoImpl implements HintDao {
  /**
   * Shared by every adapter, statement and query here, and the object whose beginTransaction and
   * endTransaction bracket every write.
   */
  private final RoomDatabase database;

  /**
   * Builds and binds the insert for a whole StatisticsModel row. Only insertStatistics uses it.
   */
  private final EntityInsertionAdapter<StatisticsModel> insertionAdapter;

  /**
   * Builds and binds the update that overwrites a row matched by topic_id. Only updateStatistics
   * uses it.
   */
  private final EntityDeletionOrUpdateAdapter<StatisticsModel> updateAdapter;

  /**
   * Each SharedSQLiteStatement field holds one compiled increment. Every call acquires it, binds a
   * topic id, runs it and releases it, so the SQL is compiled once and reused rather than rebuilt
   * on every call.
   */
  private final SharedSQLiteStatement incrementRevealLetterHintStatement;

  private final SharedSQLiteStatement incrementRemoveUnnecessaryLettersHintStatement;

  private final SharedSQLiteStatement incrementZoomOutHintStatement;

  private final SharedSQLiteStatement incrementRevealAnswerHintStatement;

  private final SharedSQLiteStatement incrementRemoveOneAnswerHintStatement;

  private final SharedSQLiteStatement incrementRevealOneDifferenceHintStatement;

  private final SharedSQLiteStatement incrementTapHintStatement;

  /**
   * Adds to ftd_wrong_clicks rather than to a hint counter, but goes through the same acquire,
   * bind, run and release cycle as the hint statements.
   */
  private final SharedSQLiteStatement incrementFtdWrongClicksStatement;

  /**
   * Only stores the database and creates the adapter and statement objects. No SQL runs here,
   * because each object calls its createQuery when it first needs a compiled statement.
   */
  public StatisticsDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<StatisticsModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without an error, a row that would break a table
        // constraint. If topic_id is a unique key, inserting again for a stored topic therefore
        // leaves its existing counts as they were instead of resetting them.
        return "INSERT OR IGNORE INTO `statistics_table` (`topic_id`,`reveal_one_difference_hint_count`,`reveal_letter_hint_count`,`reveal_answer_hint_count`,`remove_one_answer_hint_count`,`remove_unnecessary_letters_hint_count`,`zoom_out_hint_count`,`tap_hint_count`,`ftd_wrong_clicks`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticsModel entity) {
        // Placeholders are 1-based and follow the column list in the query above. A column added
        // to or moved in that list needs the matching bindLong here, or values land in the wrong
        // columns.
        statement.bindLong(1, entity.getTopicId());
        statement.bindLong(2, entity.getRevealOneDifferenceHintCount());
        statement.bindLong(3, entity.getRevealLetterHintCount());
        statement.bindLong(4, entity.getRevealAnswerHintCount());
        statement.bindLong(5, entity.getRemoveOneAnswerHintCount());
        statement.bindLong(6, entity.getRemoveUnnecessaryLetterHintCount());
        statement.bindLong(7, entity.getZoomOutHintCount());
        statement.bindLong(8, entity.getTapHintCount());
        statement.bindLong(9, entity.getFtdWrongClicks());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticsModel>(__db) {
      @Override
      public String createQuery() {
        // Every column, topic_id included, is overwritten from the entity, and the row is chosen
        // by the entity's own topic_id. When no row matches, nothing changes and no error is
        // raised, while OR ABORT stops the statement and throws on a constraint violation.
        return "UPDATE OR ABORT `statistics_table` SET `topic_id` = ?,`reveal_one_difference_hint_count` = ?,`reveal_letter_hint_count` = ?,`reveal_answer_hint_count` = ?,`remove_one_answer_hint_count` = ?,`remove_unnecessary_letters_hint_count` = ?,`zoom_out_hint_count` = ?,`tap_hint_count` = ?,`ftd_wrong_clicks` = ? WHERE `topic_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticsModel entity) {
        // Indexes 1 to 9 follow the SET list. Binding topic_id at 1 and again at 10 sets the key
        // to the same value it is matched on, so the key never changes through this adapter.
        statement.bindLong(1, entity.getTopicId());
        statement.bindLong(2, entity.getRevealOneDifferenceHintCount());
        statement.bindLong(3, entity.getRevealLetterHintCount());
        statement.bindLong(4, entity.getRevealAnswerHintCount());
        statement.bindLong(5, entity.getRemoveOneAnswerHintCount());
        statement.bindLong(6, entity.getRemoveUnnecessaryLetterHintCount());
        statement.bindLong(7, entity.getZoomOutHintCount());
        statement.bindLong(8, entity.getTapHintCount());
        statement.bindLong(9, entity.getFtdWrongClicks());
        // Parameter of the WHERE clause
        statement.bindLong(10, entity.getTopicId());
      }
    };
    this.incrementRevealLetterHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The addition happens inside SQLite in one statement, so no separate read and write are
        // needed: a stored count of 3 becomes 4. If the column holds NULL, NULL + 1 stays NULL in
        // SQLite. If no row has the topic id, nothing changes.
        final String _query = "UPDATE statistics_table SET reveal_letter_hint_count = reveal_letter_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementRemoveUnnecessaryLettersHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same single-statement increment on remove_unnecessary_letters_hint_count. Its one
        // placeholder takes the topic id bound in incrementRemoveUnnecessaryLettersHintCount.
        final String _query = "UPDATE statistics_table SET remove_unnecessary_letters_hint_count = remove_unnecessary_letters_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementZoomOutHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increment for zoom_out_hint_count. The topic id is bound in incrementZoomOutHintCount.
        final String _query = "UPDATE statistics_table SET zoom_out_hint_count = zoom_out_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementRevealAnswerHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increment for reveal_answer_hint_count. The topic id is bound in
        // incrementRevealAnswerHintCount.
        final String _query = "UPDATE statistics_table SET reveal_answer_hint_count = reveal_answer_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementRemoveOneAnswerHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increment for remove_one_answer_hint_count. The topic id is bound in
        // incrementRemoveOneAnswerHintCount.
        final String _query = "UPDATE statistics_table SET remove_one_answer_hint_count = remove_one_answer_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementRevealOneDifferenceHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increment for reveal_one_difference_hint_count. The topic id is bound in
        // incrementRevealOneDifferenceHintCount.
        final String _query = "UPDATE statistics_table SET reveal_one_difference_hint_count = reveal_one_difference_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementTapHintStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increment for tap_hint_count. The topic id is bound in incrementTapHintCount.
        final String _query = "UPDATE statistics_table SET tap_hint_count = tap_hint_count + 1 WHERE topic_id = ?";
        return _query;
      }
    };
    this.incrementFtdWrongClicksStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Increment for ftd_wrong_clicks. The topic id is bound in incrementFtdWrongClicks.
        final String _query = "UPDATE statistics_table SET ftd_wrong_clicks = ftd_wrong_clicks + 1 WHERE topic_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the immutable empty list from Collections, so a caller that tries to add to it gets
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Object insertStatistics(final StatisticsModel statistics, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert runs in an explicit transaction. If insert throws, setTransactionSuccessful
        // is skipped, endTransaction in the finally block rolls back, and the exception reaches
        // the caller through the coroutine.
        database.beginTransaction();
        try {
          insertionAdapter.insert(statistics);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateStatistics(final StatisticsModel statistics, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The changed-row count that handle returns is dropped, so the caller gets Unit whether
          // the topic matched one row or none.
          updateAdapter.handle(statistics);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementRevealOneDifferenceHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared compiled statement is acquired and bound before the transaction opens. Its
        // only placeholder is the topic id.
        final SupportSQLiteStatement _stmt = incrementRevealOneDifferenceHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, which is 0 for an unknown
          // topic. That number is not used, so a missing row passes unnoticed.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction ends first, committing or rolling back. The statement is then given
          // back in the finally block even when the update throws, so later calls can reuse it.
          database.endTransaction();
          incrementRevealOneDifferenceHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementRevealLetterHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementRevealLetterHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementRevealLetterHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementRemoveUnnecessaryLettersHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementRemoveUnnecessaryLettersHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementRemoveUnnecessaryLettersHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementZoomOutHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementZoomOutHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementZoomOutHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementRevealAnswerHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementRevealAnswerHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementRevealAnswerHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementRemoveOneAnswerHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementRemoveOneAnswerHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementRemoveOneAnswerHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementTapHintCount(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementTapHintStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementTapHintStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementFtdWrongClicks(final int topicId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = incrementFtdWrongClicksStatement.acquire();
        _stmt.bindLong(1, topicId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          incrementFtdWrongClicksStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getRevealOneDifferenceHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    // Taken from Room's query pool with room for one argument. It has to be released after the
    // cursor is read, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT reveal_one_difference_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    // Lets CoroutinesRoom cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened for this read.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // Only the first row is read. No row gives null rather than 0, so a caller can tell a
          // missing topic from a zero count: a topic with no row yields null, and a row holding 2
          // yields 2.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Without this check getInt would return a number for a NULL column. The check keeps
            // it as null instead.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool. Both steps run whether
          // reading succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRevealLetterHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT reveal_letter_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getRemoveUnnecessaryLettersHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT remove_unnecessary_letters_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getZoomOutHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT zoom_out_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getRevealAnswerHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT reveal_answer_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getRemoveOneAnswerHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT remove_one_answer_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getTapHintCount(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tap_hint_count FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getFtdWrongClicks(final int topicId, final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT ftd_wrong_clicks FROM statistics_table WHERE topic_id=?", 1);
    _statement.bindLong(1, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Object getAllStatistics(final Continuation<? super List<StatisticsModel>> $completion) {
    // There are no placeholders, so the query is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from statistics_table", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<StatisticsModel>>() {
      @Override
      public List<StatisticsModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the table's column
          // order does not matter. A missing column makes getColumnIndexOrThrow throw, which fails
          // the whole read.
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfRevealOneDifferenceHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reveal_one_difference_hint_count");
          final int _cursorIndexOfRevealLetterHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reveal_letter_hint_count");
          final int _cursorIndexOfRevealAnswerHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "reveal_answer_hint_count");
          final int _cursorIndexOfRemoveOneAnswerHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remove_one_answer_hint_count");
          final int _cursorIndexOfRemoveUnnecessaryLetterHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remove_unnecessary_letters_hint_count");
          final int _cursorIndexOfZoomOutHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom_out_hint_count");
          final int _cursorIndexOfTapHintCount = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_hint_count");
          final int _cursorIndexOfFtdWrongClicks = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_wrong_clicks");
          // The list is sized from the cursor's row count, so it need not grow. An empty table
          // gives an empty list, not null.
          final List<StatisticsModel> _result = new ArrayList<StatisticsModel>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop stops after the last row.
          while (_cursor.moveToNext()) {
            final StatisticsModel _item;
            final int _tmpTopicId;
            // Every column is read with getInt into a primitive int, with no null check, unlike
            // the single-counter getters above.
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final int _tmpRevealOneDifferenceHintCount;
            _tmpRevealOneDifferenceHintCount = _cursor.getInt(_cursorIndexOfRevealOneDifferenceHintCount);
            final int _tmpRevealLetterHintCount;
            _tmpRevealLetterHintCount = _cursor.getInt(_cursorIndexOfRevealLetterHintCount);
            final int _tmpRevealAnswerHintCount;
            _tmpRevealAnswerHintCount = _cursor.getInt(_cursorIndexOfRevealAnswerHintCount);
            final int _tmpRemoveOneAnswerHintCount;
            _tmpRemoveOneAnswerHintCount = _cursor.getInt(_cursorIndexOfRemoveOneAnswerHintCount);
            final int _tmpRemoveUnnecessaryLetterHintCount;
            _tmpRemoveUnnecessaryLetterHintCount = _cursor.getInt(_cursorIndexOfRemoveUnnecessaryLetterHintCount);
            final int _tmpZoomOutHintCount;
            _tmpZoomOutHintCount = _cursor.getInt(_cursorIndexOfZoomOutHintCount);
            final int _tmpTapHintCount;
            _tmpTapHintCount = _cursor.getInt(_cursorIndexOfTapHintCount);
            final int _tmpFtdWrongClicks;
            _tmpFtdWrongClicks = _cursor.getInt(_cursorIndexOfFtdWrongClicks);
            // Arguments follow the same order as the insert column list: topic id first, then the
            // eight counters.
            _item = new StatisticsModel(_tmpTopicId,_tmpRevealOneDifferenceHintCount,_tmpRevealLetterHintCount,_tmpRevealAnswerHintCount,_tmpRemoveOneAnswerHintCount,_tmpRemoveUnnecessaryLetterHintCount,_tmpZoomOutHintCount,_tmpTapHintCount,_tmpFtdWrongClicks);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if building a model throws
          // partway through.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
