/*
 * Stores and reads topic rows in topic_table through Room, where a row is identified by its locale
 * text (topic_local) together with its integer topic_id. Writes either insert or replace whole
 * rows, update a whole row matched by that pair, or set one status flag (started, unlocked,
 * finished, purchased) to 1. Reads return the lowest-id topic of a locale, all topics of a locale,
 * or one topic by locale and id. Each public method is a suspend call run through
 * CoroutinesRoom.execute, and every write runs inside a database transaction. The database handle,
 * the two entity adapters and the four prepared flag statements are built once in the constructor
 * and reused by all calls.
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

import com.pribevel.db.models.TopicModel;
import com.pribevel.db.models.TopicTitleModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import converters.TopicTitleConverter;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TopicDaoImpl implements TopicDao {
  // Single database handle used by every method for transactions, queries and statement
  // preparation.
  private final RoomDatabase __db;

  // Binds a TopicModel onto the 14-placeholder INSERT OR REPLACE statement; used by both insert
  // methods.
  private final EntityInsertionAdapter<TopicModel> __insertionAdapterOfTopicModel;

  // Binds a TopicModel onto the UPDATE statement, whose last two placeholders select the row to
  // change.
  private final EntityDeletionOrUpdateAdapter<TopicModel> __updateAdapterOfTopicModel;

  // Each of these four statements sets one flag column to 1 for a locale/id pair; the statement
  // object is reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfStartTopic;

  private final SharedSQLiteStatement __preparedStmtOfUnlockTopic;

  private final SharedSQLiteStatement __preparedStmtOfFinishTopic;

  private final SharedSQLiteStatement __preparedStmtOfPurchaseTopic;

  // Builds every adapter and statement up front so that later calls only bind values and execute.
  public TopicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTopicModel = new EntityInsertionAdapter<TopicModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a uniqueness constraint is deleted and replaced
        // by the new one rather than raising an error, so inserting an existing topic overwrites
        // all 14 columns, including progress flags.
        return "INSERT OR REPLACE INTO `topic_table` (`topic_local`,`topic_id`,`title`,`folder`,`image_thumbnail`,`type`,`min_solved_to_open`,`is_purchased`,`is_locked`,`is_started`,`is_unlocked`,`is_finished`,`total_questions_in_topic`,`topic_titles`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicModel value) {
        // Placeholder positions follow the column list in the query: 1 locale, 2 id, 3 title, 4
        // folder, 5 thumbnail, 6 type, 7 min_solved_to_open, 8 to 12 the five flags, 13 question
        // count, 14 titles JSON. Nullable strings are bound as SQL NULL.
        if (value.getTopicLocale() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicLocale());
        }
        stmt.bindLong(2, value.getTopicId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFolder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolder());
        }
        if (value.getImageThumbnail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageThumbnail());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getMinSolvedToOpen());
        // Booleans are stored as integers: true becomes 1 and false becomes 0, matching the `!= 0`
        // test used when rows are read back.
        final int _tmp = value.isPurchased() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isLocked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isStarted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isUnlocked() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.isFinished() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.getTotalQuestionsInTopic());
        // The list of topic titles is stored as one JSON text column; a null result from the
        // converter is written as SQL NULL.
        final String _tmp_5 = TopicTitleConverter.INSTANCE.toJson(value.getTopicTitles());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
      }
    };
    this.__updateAdapterOfTopicModel = new EntityDeletionOrUpdateAdapter<TopicModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and throw. The SET clause
        // rewrites topic_local and topic_id with the same values used in the WHERE clause, so the
        // row keeps its locale and id. If no row matches, nothing changes and no error is raised.
        return "UPDATE OR ABORT `topic_table` SET `topic_local` = ?,`topic_id` = ?,`title` = ?,`folder` = ?,`image_thumbnail` = ?,`type` = ?,`min_solved_to_open` = ?,`is_purchased` = ?,`is_locked` = ?,`is_started` = ?,`is_unlocked` = ?,`is_finished` = ?,`total_questions_in_topic` = ?,`topic_titles` = ? WHERE `topic_local` = ? AND `topic_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicModel value) {
        if (value.getTopicLocale() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTopicLocale());
        }
        stmt.bindLong(2, value.getTopicId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getFolder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFolder());
        }
        if (value.getImageThumbnail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageThumbnail());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getMinSolvedToOpen());
        final int _tmp = value.isPurchased() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1 = value.isLocked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isStarted() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3 = value.isUnlocked() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4 = value.isFinished() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        stmt.bindLong(13, value.getTotalQuestionsInTopic());
        final String _tmp_5 = TopicTitleConverter.INSTANCE.toJson(value.getTopicTitles());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_5);
        }
        // Positions 15 and 16 repeat the locale and id for the WHERE clause. A null locale gives
        // `topic_local = NULL`, which is never true in SQL, so no row is updated.
        if (value.getTopicLocale() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTopicLocale());
        }
        stmt.bindLong(16, value.getTopicId());
      }
    };
    // The flag statements are pure setters: they never reset a flag to 0, and calling one twice
    // leaves the row unchanged.
    this.__preparedStmtOfStartTopic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topic_table SET is_started = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlockTopic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topic_table SET is_unlocked = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfFinishTopic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topic_table SET is_finished = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfPurchaseTopic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE topic_table SET is_purchased = 1 WHERE topic_local = ? AND topic_id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because the title converter is called directly through its INSTANCE
  // rather than registered with the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces one topic. The second argument true tells CoroutinesRoom the work is a
  // transaction, and the Callable opens the transaction itself.
  @Override
  public Object insertTopic(final TopicModel topic, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Work is committed only if setTransactionSuccessful runs. If the insert throws,
        // endTransaction in finally rolls the work back and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTopicModel.insert(topic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts or replaces a whole list in one transaction, so either every row is written or none
  // is. An empty list commits an empty transaction.
  @Override
  public Object insertTopics(final ArrayList<TopicModel> topics,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A failure on any element aborts the loop and the finally block rolls back the rows
          // already written in this call.
          __insertionAdapterOfTopicModel.insert(topics);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rewrites every column of the stored row that has the same locale and id as the given model.
  @Override
  public Object updateTopic(final TopicModel topic, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed; it is discarded here, so callers cannot
          // tell whether a matching row existed.
          __updateAdapterOfTopicModel.handle(topic);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Marks one topic as started by setting is_started to 1 for the matching locale and id.
  @Override
  public Object startTopic(final String topicLocale, final int topicId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement; it must be returned through release,
        // which the finally block below guarantees even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfStartTopic.acquire();
        int _argIndex = 1;
        // A null locale binds SQL NULL, and `topic_local = NULL` matches no row, so the update
        // silently affects nothing.
        if (topicLocale == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicLocale);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, topicId);
        // Values are bound before the transaction begins; only the execution is inside it, so a
        // failed update rolls back and then the statement is released.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the same statement object can be reused by the next
          // startTopic call.
          __preparedStmtOfStartTopic.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same sequence as startTopic, but sets is_unlocked to 1 through its own shared statement.
  @Override
  public Object unlockTopic(final String topicLocale, final int topicId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnlockTopic.acquire();
        int _argIndex = 1;
        if (topicLocale == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicLocale);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUnlockTopic.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same sequence as startTopic, but sets is_finished to 1 through its own shared statement.
  @Override
  public Object finishTopic(final String topicLocale, final int topicId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfFinishTopic.acquire();
        int _argIndex = 1;
        if (topicLocale == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicLocale);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfFinishTopic.release(_stmt);
        }
      }
    }, continuation);
  }

  // Same sequence as startTopic, but sets is_purchased to 1 through its own shared statement.
  @Override
  public Object purchaseTopic(final String topicLocale, final int topicId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfPurchaseTopic.acquire();
        int _argIndex = 1;
        if (topicLocale == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, topicLocale);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, topicId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfPurchaseTopic.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns the topic of a locale with the smallest topic_id, or null if the locale has no rows.
  // For ids 3, 7 and 12 stored under one locale, the result is the row with id 3.
  @Override
  public Object getFirstTopic(final String topicLocale,
      final Continuation<? super TopicModel> continuation) {
    final String _sql = "SELECT * FROM topic_table WHERE topic_local = ? ORDER BY topic_id ASC LIMIT 1";
    // The query object is acquired from Room's pool sized for one argument and is released in the
    // finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicLocale);
    }
    // The cancellation signal lets cancelling the calling coroutine abort the running SQLite
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicModel>() {
      @Override
      public TopicModel call() throws Exception {
        // The query runs only when the Callable runs, not when this method is entered, so the
        // bound statement waits until then.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a table missing any of these 14 columns throws here
          // instead of reading wrong data.
          final int _cursorIndexOfTopicLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMinSolvedToOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "min_solved_to_open");
          final int _cursorIndexOfBIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfBIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfTotalQuestionsInTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "total_questions_in_topic");
          final int _cursorIndexOfTopicTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_titles");
          final TopicModel _result;
          // Only the first cursor row is read; LIMIT 1 ensures there is at most one.
          if(_cursor.moveToFirst()) {
            final String _tmpTopicLocale;
            if (_cursor.isNull(_cursorIndexOfTopicLocale)) {
              _tmpTopicLocale = null;
            } else {
              _tmpTopicLocale = _cursor.getString(_cursorIndexOfTopicLocale);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMinSolvedToOpen;
            _tmpMinSolvedToOpen = _cursor.getInt(_cursorIndexOfMinSolvedToOpen);
            final boolean _tmpBIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBIsPurchased);
            // Any nonzero stored value counts as true; a stored 2 would read back as true just
            // like 1.
            _tmpBIsPurchased = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsStarted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_2 != 0;
            final boolean _tmpBIsUnlocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBIsUnlocked);
            _tmpBIsUnlocked = _tmp_3 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_4 != 0;
            final int _tmpTotalQuestionsInTopic;
            _tmpTotalQuestionsInTopic = _cursor.getInt(_cursorIndexOfTotalQuestionsInTopic);
            final String _tmpTopicTitles;
            if (_cursor.isNull(_cursorIndexOfTopicTitles)) {
              _tmpTopicTitles = null;
            } else {
              _tmpTopicTitles = _cursor.getString(_cursorIndexOfTopicTitles);
            }
            final List<TopicTitleModel> _conv;
            // The JSON text, or null if the column is NULL, is converted back to the list of
            // TopicTitleModel passed to the constructor.
            _conv = TopicTitleConverter.INSTANCE.fromJson(_tmpTopicTitles);
            _result = new TopicModel(_tmpTopicLocale,_tmpTopicId,_tmpTitle,_tmpFolder,_tmpImageThumbnail,_tmpType,_tmpMinSolvedToOpen,_tmpBIsPurchased,_tmpIsLocked,_tmpIsStarted,_tmpBIsUnlocked,_tmpIsFinished,_tmpTotalQuestionsInTopic,_conv);
          } else {
            // A missing row gives a null result rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor before releasing the statement returns both resources on every
          // path, including parse errors.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns every topic stored under a locale; no ORDER BY is given, so SQLite decides the order
  // of the list.
  @Override
  public Object getTopicsByLocale(final String topicLocale,
      final Continuation<? super List<TopicModel>> continuation) {
    final String _sql = "SELECT * from topic_table WHERE topic_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (topicLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicLocale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TopicModel>>() {
      @Override
      public List<TopicModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopicLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMinSolvedToOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "min_solved_to_open");
          final int _cursorIndexOfBIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfBIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfTotalQuestionsInTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "total_questions_in_topic");
          final int _cursorIndexOfTopicTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_titles");
          // Capacity is preset to the row count, so the list does not resize while rows are added.
          // No rows yields an empty list, never null.
          final List<TopicModel> _result = new ArrayList<TopicModel>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row exactly once and
          // skips entirely on an empty cursor.
          while(_cursor.moveToNext()) {
            final TopicModel _item;
            final String _tmpTopicLocale;
            if (_cursor.isNull(_cursorIndexOfTopicLocale)) {
              _tmpTopicLocale = null;
            } else {
              _tmpTopicLocale = _cursor.getString(_cursorIndexOfTopicLocale);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMinSolvedToOpen;
            _tmpMinSolvedToOpen = _cursor.getInt(_cursorIndexOfMinSolvedToOpen);
            final boolean _tmpBIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBIsPurchased);
            _tmpBIsPurchased = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsStarted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_2 != 0;
            final boolean _tmpBIsUnlocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBIsUnlocked);
            _tmpBIsUnlocked = _tmp_3 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_4 != 0;
            final int _tmpTotalQuestionsInTopic;
            _tmpTotalQuestionsInTopic = _cursor.getInt(_cursorIndexOfTotalQuestionsInTopic);
            final String _tmpTopicTitles;
            if (_cursor.isNull(_cursorIndexOfTopicTitles)) {
              _tmpTopicTitles = null;
            } else {
              _tmpTopicTitles = _cursor.getString(_cursorIndexOfTopicTitles);
            }
            final List<TopicTitleModel> _conv;
            _conv = TopicTitleConverter.INSTANCE.fromJson(_tmpTopicTitles);
            _item = new TopicModel(_tmpTopicLocale,_tmpTopicId,_tmpTitle,_tmpFolder,_tmpImageThumbnail,_tmpType,_tmpMinSolvedToOpen,_tmpBIsPurchased,_tmpIsLocked,_tmpIsStarted,_tmpBIsUnlocked,_tmpIsFinished,_tmpTotalQuestionsInTopic,_conv);
            // Each row becomes a new TopicModel built with the same column mapping as the
            // single-row queries.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up one topic by id and locale; the arguments are in the order id then locale, but the
  // SQL binds the locale first.
  @Override
  public Object getTopic(final int topicId, final String topicLocale,
      final Continuation<? super TopicModel> continuation) {
    // The two placeholders are bound as 1 locale and 2 id, independent of the method's argument
    // order.
    final String _sql = "SELECT * from topic_table WHERE topic_local = ? AND topic_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // As in the other queries, a null locale binds SQL NULL and therefore finds no row, giving a
    // null result.
    int _argIndex = 1;
    if (topicLocale == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topicLocale);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TopicModel>() {
      @Override
      public TopicModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTopicLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_local");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "image_thumbnail");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMinSolvedToOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "min_solved_to_open");
          final int _cursorIndexOfBIsPurchased = CursorUtil.getColumnIndexOrThrow(_cursor, "is_purchased");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfIsStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_started");
          final int _cursorIndexOfBIsUnlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unlocked");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfTotalQuestionsInTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "total_questions_in_topic");
          final int _cursorIndexOfTopicTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_titles");
          final TopicModel _result;
          // With locale and id both matched, at most one row is expected; only the first is
          // converted if more exist.
          if(_cursor.moveToFirst()) {
            final String _tmpTopicLocale;
            if (_cursor.isNull(_cursorIndexOfTopicLocale)) {
              _tmpTopicLocale = null;
            } else {
              _tmpTopicLocale = _cursor.getString(_cursorIndexOfTopicLocale);
            }
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final String _tmpImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfImageThumbnail)) {
              _tmpImageThumbnail = null;
            } else {
              _tmpImageThumbnail = _cursor.getString(_cursorIndexOfImageThumbnail);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpMinSolvedToOpen;
            _tmpMinSolvedToOpen = _cursor.getInt(_cursorIndexOfMinSolvedToOpen);
            final boolean _tmpBIsPurchased;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBIsPurchased);
            _tmpBIsPurchased = _tmp != 0;
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            final boolean _tmpIsStarted;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsStarted);
            _tmpIsStarted = _tmp_2 != 0;
            final boolean _tmpBIsUnlocked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfBIsUnlocked);
            _tmpBIsUnlocked = _tmp_3 != 0;
            final boolean _tmpIsFinished;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFinished);
            _tmpIsFinished = _tmp_4 != 0;
            final int _tmpTotalQuestionsInTopic;
            _tmpTotalQuestionsInTopic = _cursor.getInt(_cursorIndexOfTotalQuestionsInTopic);
            final String _tmpTopicTitles;
            if (_cursor.isNull(_cursorIndexOfTopicTitles)) {
              _tmpTopicTitles = null;
            } else {
              _tmpTopicTitles = _cursor.getString(_cursorIndexOfTopicTitles);
            }
            final List<TopicTitleModel> _conv;
            _conv = TopicTitleConverter.INSTANCE.fromJson(_tmpTopicTitles);
            _result = new TopicModel(_tmpTopicLocale,_tmpTopicId,_tmpTitle,_tmpFolder,_tmpImageThumbnail,_tmpType,_tmpMinSolvedToOpen,_tmpBIsPurchased,_tmpIsLocked,_tmpIsStarted,_tmpBIsUnlocked,_tmpIsFinished,_tmpTotalQuestionsInTopic,_conv);
          } else {
            // No match yields null, so callers must handle a missing topic.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed whether conversion succeeded or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
