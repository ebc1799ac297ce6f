/*
 * Reads and writes quiz question rows in the SQLite table question_table through Room,
 * implementing ProgressDao with suspend-style methods that each take a Continuation. Each read
 * builds a RoomSQLiteQuery, binds the locale and numeric filters, and hands a Callable to
 * CoroutinesRoom.execute, which resumes the caller with a list, a single QuestionModel, a count, a
 * Boolean or an average. Writes take two paths: whole entities go through the insertion and update
 * adapters, which bind all 29 columns, while solving_time and status alone are changed through
 * reusable prepared statements. Every write runs inside its own transaction, and every read closes
 * its cursor and releases its query in a finally block. TopicTitleConverter turns list fields into
 * text on the way in and parses them back on the way out, and the zoom point is spread across four
 * columns.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.models.PointModel;
import com.pribevel.db.models.QuestionModel;

import converters.TopicTitleConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ProgressDao on one RoomDatabase. The adapters and shared statements built in the
 * constructor live as long as the instance and are reused by every call, so one instance serves
 * all callers of this table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDaoImpl implements ProgressDao {
  // Database that every query, adapter, shared statement and transaction in this class works
  // against; the constructor hands this same instance to each adapter and statement.
  private final RoomDatabase db;

  // Binds all 29 columns of a QuestionModel into the INSERT OR REPLACE statement returned by its
  // createQuery; insertQuestions passes it a whole list inside one transaction.
  private final EntityInsertionAdapter<QuestionModel> insertionAdapter;

  // Writes every column of a QuestionModel over the row whose locale, topic id and question id
  // match the entity's own values; updateQuestion is its only user in this class.
  private final EntityDeletionOrUpdateAdapter<QuestionModel> updateAdapter;

  // Prepared UPDATE that changes solving_time alone, reused across calls to updateSolvingTime.
  // Each use acquires it, binds five values and releases it in a finally block so the next call
  // can take it again.
  private final SharedSQLiteStatement updateSolvingTimeStatement;

  // Same shape as updateSolvingTimeStatement but setting status; updateStatus acquires and
  // releases it the same way.
  private final SharedSQLiteStatement updateStatusStatement;

  // Only creates the helper objects and keeps the database reference; none of them runs SQL here.
  // The SQL each returns from createQuery is compiled when a statement is first needed by a write.
  public QuestionDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // Placeholder numbers 1 to 29 follow the column list in createQuery exactly. Adding, removing
    // or reordering a column means changing both together and the matching bind in the update
    // adapter, or values are stored under the wrong column without any error.
    this.insertionAdapter = new EntityInsertionAdapter<QuestionModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, QuestionModel entity) {
        if (entity.getQuestionLocale() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getQuestionLocale());
        }
        // Numeric fields go straight to bindLong with no null branch, so question id, level, topic
        // id and language are always stored as integers.
        statement.bindLong(2, entity.getQuestionId());
        statement.bindLong(3, entity.getLevelNum());
        statement.bindLong(4, entity.getTopicId());
        if (entity.getFolder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFolder());
        }
        // Language is stored as an integer code in column 6, and the readers read it back with
        // getInt.
        statement.bindLong(6, entity.getLanguage());
        if (entity.getOriginalRandomLetters() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalRandomLetters());
        }
        if (entity.getEditedRandomLetters() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEditedRandomLetters());
        }
        if (entity.getLastTry() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLastTry());
        }
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the readers turn any
        // nonzero value back into true.
        final int _tmp = entity.isZoomOutHintUsed() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.isRemoveUnnecessaryLettersHintUsed() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        if (entity.getAnswerTxt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAnswerTxt());
        }
        if (entity.getQuestionTxt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getQuestionTxt());
        }
        if (entity.getImage() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getImage());
        }
        // Status goes to column 15 and solving time to column 16; these are the same two columns
        // that updateStatus and updateSolvingTime later change on their own.
        statement.bindLong(15, entity.getStatus());
        statement.bindLong(16, entity.getSolvingTime());
        if (entity.getCopyRightsTxt() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCopyRightsTxt());
        }
        if (entity.getCopyRightsLink() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCopyRightsLink());
        }
        // The converter singleton is held in a local for the two point-list serializers further
        // down, while the answer list goes through a static method on the class.
        final TopicTitleConverter _tmpConverter = TopicTitleConverter.INSTANCE;
        // The multiple-choice answer list becomes one string in column 19. If the converter
        // returns null, NULL is stored, and the readers later pass that NULL straight back to
        // parseMcAnswers.
        final String _tmp_2 = TopicTitleConverter.serializeMcAnswers(entity.getMcAnswers());
        if (_tmp_2 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_2);
        }
        // Correct answer index, answer count and image type are plain integers in columns 20 to 22
        // and are read back with getInt.
        statement.bindLong(20, entity.getCorrectAnswerIndex());
        statement.bindLong(21, entity.getAnswersCount());
        statement.bindLong(22, entity.getImageType());
        if (entity.getCategory() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCategory());
        }
        // Both point lists are serialized to text by the converter instance, ftd points into
        // column 24 and tap points into column 25; either may be stored as NULL if the converter
        // returns null.
        final String _tmp_3 = _tmpConverter.serializeFtdPoints(entity.getFtdPoints());
        if (_tmp_3 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_3);
        }
        final String _tmp_4 = _tmpConverter.serializeTapPoints(entity.getTapPoints());
        if (_tmp_4 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_4);
        }
        // The zoom point has no column of its own: its x, y, image size and found flag fill
        // columns 26 to 29, with the three numbers bound as doubles and the flag as 1 or 0.
        final PointModel _tmpZoomPoint = entity.getZoomPoint();
        if (_tmpZoomPoint != null) {
          statement.bindDouble(26, _tmpZoomPoint.getX());
          statement.bindDouble(27, _tmpZoomPoint.getY());
          statement.bindDouble(28, _tmpZoomPoint.getImageSize());
          final int _tmp_5 = _tmpZoomPoint.isFound() ? 1 : 0;
          statement.bindLong(29, _tmp_5);
        } else {
          // A missing zoom point writes NULL into all four columns. The readers return a null zoom
          // point only when all four are NULL, so writing them together is what lets an absent
          // point survive a round trip.
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
        }
      }

      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with a uniqueness constraint replace the
        // stored row instead of failing, so reinserting a question overwrites every column of the
        // earlier row, status and solving time included.
        return "INSERT OR REPLACE INTO `question_table` (`question_local`,`question_id`,`level_num`,`topic_id`,`folder`,`language`,`original_random_letters`,`edited_random_letters`,`last_try`,`is_zoom_out_hint_used`,`is_remove_unnecessary_letters_hint_used`,`answer_txt`,`question_txt`,`image`,`status`,`solving_time`,`copy_rights_txt`,`copy_rights_link`,`mc_answers`,`correct_answer_index`,`answers_count`,`image_type`,`category`,`ftd_points`,`tap_points`,`x`,`y`,`image_size`,`is_found`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds the same 29 SET values as the insertion adapter, in the same order, then three more
    // for the WHERE clause. The two bind methods must stay in step with each other and with their
    // SQL, or an update and an insert of the same entity store different things.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<QuestionModel>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, QuestionModel entity) {
        if (entity.getQuestionLocale() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getQuestionLocale());
        }
        statement.bindLong(2, entity.getQuestionId());
        statement.bindLong(3, entity.getLevelNum());
        statement.bindLong(4, entity.getTopicId());
        if (entity.getFolder() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFolder());
        }
        statement.bindLong(6, entity.getLanguage());
        if (entity.getOriginalRandomLetters() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOriginalRandomLetters());
        }
        if (entity.getEditedRandomLetters() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getEditedRandomLetters());
        }
        if (entity.getLastTry() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLastTry());
        }
        // Same 1 or 0 encoding as on insert, so a row written by either adapter reads back
        // identically.
        final int _tmp = entity.isZoomOutHintUsed() ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.isRemoveUnnecessaryLettersHintUsed() ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        if (entity.getAnswerTxt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAnswerTxt());
        }
        if (entity.getQuestionTxt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getQuestionTxt());
        }
        if (entity.getImage() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getImage());
        }
        statement.bindLong(15, entity.getStatus());
        statement.bindLong(16, entity.getSolvingTime());
        if (entity.getCopyRightsTxt() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCopyRightsTxt());
        }
        if (entity.getCopyRightsLink() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCopyRightsLink());
        }
        // Serialization here must use the same converter methods as the insertion adapter, or rows
        // written by the two paths would be parsed differently by the readers.
        final TopicTitleConverter _tmpConverter = TopicTitleConverter.INSTANCE;
        final String _tmp_2 = TopicTitleConverter.serializeMcAnswers(entity.getMcAnswers());
        if (_tmp_2 == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp_2);
        }
        statement.bindLong(20, entity.getCorrectAnswerIndex());
        statement.bindLong(21, entity.getAnswersCount());
        statement.bindLong(22, entity.getImageType());
        if (entity.getCategory() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getCategory());
        }
        final String _tmp_3 = _tmpConverter.serializeFtdPoints(entity.getFtdPoints());
        if (_tmp_3 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_3);
        }
        final String _tmp_4 = _tmpConverter.serializeTapPoints(entity.getTapPoints());
        if (_tmp_4 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_4);
        }
        // Same four-column layout for the zoom point as on insert, including writing NULL into all
        // four when it is absent.
        final PointModel _tmpZoomPoint = entity.getZoomPoint();
        if (_tmpZoomPoint != null) {
          statement.bindDouble(26, _tmpZoomPoint.getX());
          statement.bindDouble(27, _tmpZoomPoint.getY());
          statement.bindDouble(28, _tmpZoomPoint.getImageSize());
          final int _tmp_5 = _tmpZoomPoint.isFound() ? 1 : 0;
          statement.bindLong(29, _tmp_5);
        } else {
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
        }
        // Placeholders 30 to 32 feed the WHERE clause in its own order: locale, then topic id,
        // then question id. They come from the same entity as the SET values, so the key columns
        // are rewritten with their current values. A null locale binds NULL, which never equals
        // anything, so such an entity updates no row.
        if (entity.getQuestionLocale() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getQuestionLocale());
        }
        // Topic id and question id are bound a second time here for matching, in addition to their
        // SET positions 4 and 2.
        statement.bindLong(31, entity.getTopicId());
        statement.bindLong(32, entity.getQuestionId());
      }

      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its change if it breaks a constraint.
        // level_num is set but not matched, so a changed level on the entity is written to the row
        // instead of being used to find it.
        return "UPDATE OR ABORT `question_table` SET `question_local` = ?,`question_id` = ?,`level_num` = ?,`topic_id` = ?,`folder` = ?,`language` = ?,`original_random_letters` = ?,`edited_random_letters` = ?,`last_try` = ?,`is_zoom_out_hint_used` = ?,`is_remove_unnecessary_letters_hint_used` = ?,`answer_txt` = ?,`question_txt` = ?,`image` = ?,`status` = ?,`solving_time` = ?,`copy_rights_txt` = ?,`copy_rights_link` = ?,`mc_answers` = ?,`correct_answer_index` = ?,`answers_count` = ?,`image_type` = ?,`category` = ?,`ftd_points` = ?,`tap_points` = ?,`x` = ?,`y` = ?,`image_size` = ?,`is_found` = ? WHERE `question_local` = ? AND `topic_id` = ? AND `question_id` = ?";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM question_table";
        return _query;
      }
    };
    // Unlike the update adapter, this match also requires level_num, so the caller's level must
    // equal the stored one or no row changes. A null locale binds NULL and likewise matches
    // nothing.
    this.updateSolvingTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE question_table SET solving_time = ? WHERE question_local = ? AND topic_id = ? AND level_num = ? AND question_id = ?";
        return _query;
      }
    };
    // Uses the same five-part match as the solving time update, with the new status taking
    // placeholder 1 and the four match values following.
    this.updateStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE question_table SET status = ? WHERE question_local = ? AND topic_id = ? AND level_num = ? AND question_id = ?";
        return _query;
      }
    };
  }

  // Returns an empty list, so no converter classes are declared as required here; the conversions
  // in this class call TopicTitleConverter directly through its static method and INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Tells whether question_table holds any row at all, across every locale and topic. EXISTS
  // always yields one row holding 1 or 0, which becomes true or false; the null branches apply
  // only if no row or a NULL comes back.
  @Override
  public Object hasQuestions(final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT EXISTS(SELECT * FROM question_table)";
    // Pooled query with no arguments. It goes back to the pool through release() in the finally
    // block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can reach the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the Callable runs without a transaction. execute suspends the caller
    // and resumes $completion with the returned value or with the exception the Callable throws.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        // Opens the cursor over the acquired query; the try that follows guarantees it is closed
        // even if reading a column throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              // Any nonzero value counts as true, so 1 gives true and 0 gives false.
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released; after release the pooled query may
          // be reused by another call, so nothing here may touch _statement afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts the rows of one locale. COUNT always returns one row, so the result is a number, 0 when
  // nothing matches; the null branches only guard an empty cursor or a NULL value.
  @Override
  public Object countByLocale(final String locale, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null locale is bound as NULL, and question_local = NULL is never true in SQL, so a null
    // locale counts 0 instead of matching rows whose locale is missing.
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Loads every question of one locale as full QuestionModel objects, in whatever order SQLite
  // returns them since there is no ORDER BY. An empty list, not null, comes back when nothing
  // matches.
  @Override
  public Object getQuestionsByLocale(final String locale, final Continuation<? super List<QuestionModel>> $completion) {
    final String _sql = "SELECT * from question_table WHERE question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so SELECT * need not
          // return columns in any fixed order. A missing column throws here, before any row is
          // read, which surfaces a table that lacks a column this mapping expects.
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          // Sized from the cursor's row count so the list does not have to grow while it is
          // filled.
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances to each row and
          // ends the loop after the last; an empty result skips the body and returns the empty
          // list.
          while (_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpQuestionLocale;
            // Text columns are checked with isNull first so a stored NULL becomes a Java null in
            // the model.
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            // Integer columns are read with no null check because each is held in an int local for
            // the constructor.
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            // The stored 1 or 0 becomes a boolean again; any nonzero value reads as true.
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            // solving_time is the only column read as a long, matching the long that
            // updateSolvingTime binds.
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final String _tmpMcAnswers;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmpMcAnswers = null;
            } else {
              _tmpMcAnswers = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            // The raw text, possibly null, goes to the converter, which rebuilds the answer list;
            // what a null string turns into is decided inside TopicTitleConverter.
            final List<String> _tmpMcAnswers_1 = TopicTitleConverter.parseMcAnswers(_tmpMcAnswers);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpFtdPoints;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmpFtdPoints = null;
            } else {
              _tmpFtdPoints = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            // Ftd point text is parsed by the converter instance; tap points below are parsed the
            // same way and held as an ArrayList.
            final List<PointModel> _tmpFtdPoints_1 = TopicTitleConverter.INSTANCE.parseFtdPoints(_tmpFtdPoints);
            final String _tmpTapPoints;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmpTapPoints = null;
            } else {
              _tmpTapPoints = _cursor.getString(_cursorIndexOfTapPoints);
            }
            final ArrayList<PointModel> _tmpTapPoints_1 = TopicTitleConverter.INSTANCE.parseTapPoints(_tmpTapPoints);
            final PointModel _tmpZoomPoint;
            // The zoom point is null only when x, y, image size and found are all NULL. If even
            // one of them is set, a point is built and every one of the four columns is read, NULL
            // or not.
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
              // x and y go to the constructor; image size and the found flag are set afterwards,
              // matching the four columns written by the adapters.
              _tmpZoomPoint = new PointModel(_tmpX, _tmpY);
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmpIsFound;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmpIsFound = _tmp_2 != 0;
              _tmpZoomPoint.setFound(_tmpIsFound);
            }
            // The constructor takes the zoom point before the ftd and tap point lists, while in
            // the table its columns come last. Keep this argument order whenever QuestionModel's
            // constructor changes.
            _item = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers_1,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints_1,_tmpTapPoints_1);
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

  // Returns the level-1 question with the smallest question_id for one locale and topic, or null
  // when there is none. Example: level-1 rows with ids 7, 3 and 12 return id 3. Level 1 is written
  // into the SQL, so only two arguments are bound.
  @Override
  public Object getFirstQuestion(final String locale, final int topicId,
      final Continuation<? super QuestionModel> $completion) {
    final String _sql = "SELECT * FROM question_table WHERE question_local = ? AND topic_id = ? AND level_num = 1 ORDER BY question_id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    // topicId is an int widened to long for binding; placeholder 1 holds the locale and 2 the
    // topic.
    _statement.bindLong(2, topicId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<QuestionModel>() {
      @Override
      public QuestionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Same name-based column lookup as getQuestionsByLocale, applied to at most one row
          // because of LIMIT 1.
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          final QuestionModel _result;
          // moveToFirst returns false on an empty result, which is how the null result below
          // arises.
          if (_cursor.moveToFirst()) {
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final String _tmpMcAnswers;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmpMcAnswers = null;
            } else {
              _tmpMcAnswers = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            final List<String> _tmpMcAnswers_1 = TopicTitleConverter.parseMcAnswers(_tmpMcAnswers);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpFtdPoints;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmpFtdPoints = null;
            } else {
              _tmpFtdPoints = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            final List<PointModel> _tmpFtdPoints_1 = TopicTitleConverter.INSTANCE.parseFtdPoints(_tmpFtdPoints);
            final String _tmpTapPoints;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmpTapPoints = null;
            } else {
              _tmpTapPoints = _cursor.getString(_cursorIndexOfTapPoints);
            }
            final ArrayList<PointModel> _tmpTapPoints_1 = TopicTitleConverter.INSTANCE.parseTapPoints(_tmpTapPoints);
            final PointModel _tmpZoomPoint;
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
              _tmpZoomPoint = new PointModel(_tmpX, _tmpY);
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmpIsFound;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmpIsFound = _tmp_2 != 0;
              _tmpZoomPoint.setFound(_tmpIsFound);
            }
            // Built only inside the moveToFirst branch, so a QuestionModel is never made from an
            // empty cursor.
            _result = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers_1,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints_1,_tmpTapPoints_1);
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

  // Lists the questions of one level of a topic in one locale, sorted by question_id ascending.
  // Placeholder order follows the SQL, not the parameter list: topic id is 1, level 2 and locale
  // 3. Example: locale "en", topic 4, level 2 bind 4, 2 and "en" in that order.
  @Override
  public Object getQuestionsByTopicAndLevel(final String locale, final int topicId,
      final int levelNum, final Continuation<? super List<QuestionModel>> $completion) {
    final String _sql = "SELECT * from question_table WHERE topic_id = ? AND level_num = ? AND question_local = ? ORDER BY question_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column lookup and per-row mapping match getQuestionsByLocale; only the filter and the
          // ordering differ.
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final String _tmpMcAnswers;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmpMcAnswers = null;
            } else {
              _tmpMcAnswers = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            final List<String> _tmpMcAnswers_1 = TopicTitleConverter.parseMcAnswers(_tmpMcAnswers);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpFtdPoints;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmpFtdPoints = null;
            } else {
              _tmpFtdPoints = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            final List<PointModel> _tmpFtdPoints_1 = TopicTitleConverter.INSTANCE.parseFtdPoints(_tmpFtdPoints);
            final String _tmpTapPoints;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmpTapPoints = null;
            } else {
              _tmpTapPoints = _cursor.getString(_cursorIndexOfTapPoints);
            }
            final ArrayList<PointModel> _tmpTapPoints_1 = TopicTitleConverter.INSTANCE.parseTapPoints(_tmpTapPoints);
            final PointModel _tmpZoomPoint;
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
              _tmpZoomPoint = new PointModel(_tmpX, _tmpY);
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmpIsFound;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmpIsFound = _tmp_2 != 0;
              _tmpZoomPoint.setFound(_tmpIsFound);
            }
            // Each row becomes a new QuestionModel appended in cursor order, so the list keeps the
            // ascending question_id order from the SQL.
            _item = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers_1,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints_1,_tmpTapPoints_1);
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

  // Looks up one question by topic, level, question id and locale. With no matching row the result
  // is null; if several rows matched, only the first one the cursor returns would be mapped.
  @Override
  public Object getQuestion(final String locale, final int topicId, final int levelNum,
      final int questionId, final Continuation<? super QuestionModel> $completion) {
    final String _sql = "SELECT * from question_table WHERE topic_id = ? AND level_num = ? AND question_id = ? AND question_local = ?";
    // Four placeholders bound in SQL order: topic id, level, question id, then the locale last.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    _statement.bindLong(3, questionId);
    if (locale == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<QuestionModel>() {
      @Override
      public QuestionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          final QuestionModel _result;
          // Single-row mapping the same as in getFirstQuestion; the cursor is never moved past its
          // first row.
          if (_cursor.moveToFirst()) {
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final String _tmpMcAnswers;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmpMcAnswers = null;
            } else {
              _tmpMcAnswers = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            final List<String> _tmpMcAnswers_1 = TopicTitleConverter.parseMcAnswers(_tmpMcAnswers);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpFtdPoints;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmpFtdPoints = null;
            } else {
              _tmpFtdPoints = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            final List<PointModel> _tmpFtdPoints_1 = TopicTitleConverter.INSTANCE.parseFtdPoints(_tmpFtdPoints);
            final String _tmpTapPoints;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmpTapPoints = null;
            } else {
              _tmpTapPoints = _cursor.getString(_cursorIndexOfTapPoints);
            }
            final ArrayList<PointModel> _tmpTapPoints_1 = TopicTitleConverter.INSTANCE.parseTapPoints(_tmpTapPoints);
            final PointModel _tmpZoomPoint;
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
              _tmpZoomPoint = new PointModel(_tmpX, _tmpY);
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmpIsFound;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmpIsFound = _tmp_2 != 0;
              _tmpZoomPoint.setFound(_tmpIsFound);
            }
            _result = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers_1,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints_1,_tmpTapPoints_1);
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

  // Fetches the questions of one topic and locale whose ids appear in questionIds, building the IN
  // list per call because its length varies. There is no ORDER BY, so rows are not returned in the
  // order of questionIds, and an id listed twice still yields its row once. questionIds must not
  // be null, since size() is called on it.
  @Override
  public Object getQuestionsByIds(final String locale, final int topicId,
      final List<Integer> questionIds, final Continuation<? super List<QuestionModel>> $completion) {
    // The SQL text is assembled piece by piece so the IN list can hold as many placeholders as
    // there are ids.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM question_table WHERE topic_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND question_local = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND question_id IN (");
    // The placeholder count must equal the number of ids bound below, so both come from the same
    // list before binding.
    final int _inputSize = questionIds.size();
    // one placeholder per requested question id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments, topic id and locale, come before the ids. Example: ids [5, 9, 12] give
    // IN (?,?,?) and _argCount 5, with the topic at 1, the locale at 2 and the ids at 3, 4 and 5.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    // Ids start after the two fixed arguments, and the index advances for every element, null or
    // not, so each value stays paired with its placeholder.
    int _argIndex = 3;
    for (Integer _questionId : questionIds) {
      // A null element is bound as NULL, which never matches inside IN, so it adds nothing to the
      // result.
      if (_questionId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _questionId.intValue());
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        // Rows are mapped exactly as in getQuestionsByLocale into a list sized by the cursor's row
        // count.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final String _tmpMcAnswers;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmpMcAnswers = null;
            } else {
              _tmpMcAnswers = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            final List<String> _tmpMcAnswers_1 = TopicTitleConverter.parseMcAnswers(_tmpMcAnswers);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpFtdPoints;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmpFtdPoints = null;
            } else {
              _tmpFtdPoints = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            final List<PointModel> _tmpFtdPoints_1 = TopicTitleConverter.INSTANCE.parseFtdPoints(_tmpFtdPoints);
            final String _tmpTapPoints;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmpTapPoints = null;
            } else {
              _tmpTapPoints = _cursor.getString(_cursorIndexOfTapPoints);
            }
            final ArrayList<PointModel> _tmpTapPoints_1 = TopicTitleConverter.INSTANCE.parseTapPoints(_tmpTapPoints);
            final PointModel _tmpZoomPoint;
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
              _tmpZoomPoint = new PointModel(_tmpX, _tmpY);
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmpIsFound;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmpIsFound = _tmp_2 != 0;
              _tmpZoomPoint.setFound(_tmpIsFound);
            }
            _item = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers_1,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints_1,_tmpTapPoints_1);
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

  // Counts rows of one topic and locale whose status is 2. COUNT gives one row even when nothing
  // matches, so the value is then 0, not null.
  @Override
  public Object countSolvedByTopic(final String locale, final int topicId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same single-value cursor handling as countByLocale: the first column of the only row, or
    // null if the cursor is empty.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Same count as countSolvedByTopic but for status 1; rows with any other status are counted by
  // neither method.
  @Override
  public Object countUnsolvedByTopic(final String locale, final int topicId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 1 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads the single COUNT value the same way as the other count methods and releases the query
    // in finally.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Applies the topic, locale and status 2 filters together with both solving_time bounds written
  // in its SQL, and returns the resulting COUNT as an Integer; binding order is topic first, then
  // locale.
  @Override
  public Object countSolvedWithConflictingTimes(final String locale, final int topicId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND solving_time > 30 AND solving_time <= 30 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Cursor reading and cleanup follow countSolvedByTopic.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Counts status-2 rows of one topic and locale with solving_time at most 30. With
  // countSlowSolved it splits those rows at 30: a time of 30 is counted here and a time of 31 in
  // the slow count.
  @Override
  public Object countQuickSolved(final String locale, final int topicId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND solving_time <= 30 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Reads the single COUNT value and releases the query in finally, as the other counts do.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Counts status-2 rows of one topic and locale with solving_time above 30. For rows whose
  // solving_time is set, this count plus countQuickSolved equals countSolvedByTopic for the same
  // arguments.
  @Override
  public Object countSlowSolved(final String locale, final int topicId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND status = 2 AND solving_time > 30 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same single-value cursor handling as the other count methods.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Counts every row of one level in a topic and locale, whatever its status; placeholders run
  // topic, level, locale.
  @Override
  public Object countByTopicAndLevel(final String locale, final int topicId, final int levelNum,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND level_num=? AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      // Returns 0 for a level with no rows, since COUNT still produces its one row.
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Narrows countByTopicAndLevel to status 2. Example: a level with 8 rows, 5 of them status 2,
  // gives 8 there and 5 here.
  @Override
  public Object countSolvedByLevel(final String locale, final int topicId, final int levelNum,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND level_num=? AND status = 2 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      // Same single-value cursor handling as the other count methods.
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Counts every row of a topic in one locale across all levels and statuses; a null locale binds
  // NULL and yields 0.
  @Override
  public Object countByTopic(final String locale, final int topicId,
      final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id=? AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      // Single COUNT value read from the first column, with the cursor closed and the query
      // released in finally.
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Counts status-2 rows of a locale across all topics and levels, with the locale as the only
  // argument.
  @Override
  public Object countSolvedByLocale(final String locale, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE status = 2 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Same single-value cursor handling as countByLocale.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Loads every status-1 question of one locale as full QuestionModel objects, in no set order
  // since the SQL has no ORDER BY; an empty list comes back when none match.
  @Override
  public Object getUnsolvedQuestionsByLocale(final String locale,
      final Continuation<? super List<QuestionModel>> $completion) {
    final String _sql = "SELECT * from question_table WHERE question_local = ? AND status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<QuestionModel>>() {
      @Override
      public List<QuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indices are resolved by name as in the other list queries; this mapping repeats
          // theirs, so a new column has to be added to each of them.
          final int _cursorIndexOfQuestionLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "question_local");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
          final int _cursorIndexOfLevelNum = CursorUtil.getColumnIndexOrThrow(_cursor, "level_num");
          final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
          final int _cursorIndexOfFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "folder");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          final int _cursorIndexOfOriginalRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "original_random_letters");
          final int _cursorIndexOfEditedRandomLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_random_letters");
          final int _cursorIndexOfLastTry = CursorUtil.getColumnIndexOrThrow(_cursor, "last_try");
          final int _cursorIndexOfIsZoomOutHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_zoom_out_hint_used");
          final int _cursorIndexOfIsRemoveUnnecessaryLettersHintUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_remove_unnecessary_letters_hint_used");
          final int _cursorIndexOfAnswerTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_txt");
          final int _cursorIndexOfQuestionTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_txt");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSolvingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "solving_time");
          final int _cursorIndexOfCopyRightsTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_txt");
          final int _cursorIndexOfCopyRightsLink = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_rights_link");
          final int _cursorIndexOfMcAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_answers");
          final int _cursorIndexOfCorrectAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_answer_index");
          final int _cursorIndexOfAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "answers_count");
          final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfFtdPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "ftd_points");
          final int _cursorIndexOfTapPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "tap_points");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
          final int _cursorIndexOfIsFound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_found");
          final List<QuestionModel> _result = new ArrayList<QuestionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final QuestionModel _item;
            final String _tmpQuestionLocale;
            if (_cursor.isNull(_cursorIndexOfQuestionLocale)) {
              _tmpQuestionLocale = null;
            } else {
              _tmpQuestionLocale = _cursor.getString(_cursorIndexOfQuestionLocale);
            }
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            final int _tmpLevelNum;
            _tmpLevelNum = _cursor.getInt(_cursorIndexOfLevelNum);
            final int _tmpTopicId;
            _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
            final String _tmpFolder;
            if (_cursor.isNull(_cursorIndexOfFolder)) {
              _tmpFolder = null;
            } else {
              _tmpFolder = _cursor.getString(_cursorIndexOfFolder);
            }
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            final String _tmpOriginalRandomLetters;
            if (_cursor.isNull(_cursorIndexOfOriginalRandomLetters)) {
              _tmpOriginalRandomLetters = null;
            } else {
              _tmpOriginalRandomLetters = _cursor.getString(_cursorIndexOfOriginalRandomLetters);
            }
            final String _tmpEditedRandomLetters;
            if (_cursor.isNull(_cursorIndexOfEditedRandomLetters)) {
              _tmpEditedRandomLetters = null;
            } else {
              _tmpEditedRandomLetters = _cursor.getString(_cursorIndexOfEditedRandomLetters);
            }
            final String _tmpLastTry;
            if (_cursor.isNull(_cursorIndexOfLastTry)) {
              _tmpLastTry = null;
            } else {
              _tmpLastTry = _cursor.getString(_cursorIndexOfLastTry);
            }
            final boolean _tmpIsZoomOutHintUsed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsZoomOutHintUsed);
            _tmpIsZoomOutHintUsed = _tmp != 0;
            final boolean _tmpIsRemoveUnnecessaryLettersHintUsed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoveUnnecessaryLettersHintUsed);
            _tmpIsRemoveUnnecessaryLettersHintUsed = _tmp_1 != 0;
            final String _tmpAnswerTxt;
            if (_cursor.isNull(_cursorIndexOfAnswerTxt)) {
              _tmpAnswerTxt = null;
            } else {
              _tmpAnswerTxt = _cursor.getString(_cursorIndexOfAnswerTxt);
            }
            final String _tmpQuestionTxt;
            if (_cursor.isNull(_cursorIndexOfQuestionTxt)) {
              _tmpQuestionTxt = null;
            } else {
              _tmpQuestionTxt = _cursor.getString(_cursorIndexOfQuestionTxt);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpSolvingTime;
            _tmpSolvingTime = _cursor.getLong(_cursorIndexOfSolvingTime);
            final String _tmpCopyRightsTxt;
            if (_cursor.isNull(_cursorIndexOfCopyRightsTxt)) {
              _tmpCopyRightsTxt = null;
            } else {
              _tmpCopyRightsTxt = _cursor.getString(_cursorIndexOfCopyRightsTxt);
            }
            final String _tmpCopyRightsLink;
            if (_cursor.isNull(_cursorIndexOfCopyRightsLink)) {
              _tmpCopyRightsLink = null;
            } else {
              _tmpCopyRightsLink = _cursor.getString(_cursorIndexOfCopyRightsLink);
            }
            final String _tmpMcAnswers;
            if (_cursor.isNull(_cursorIndexOfMcAnswers)) {
              _tmpMcAnswers = null;
            } else {
              _tmpMcAnswers = _cursor.getString(_cursorIndexOfMcAnswers);
            }
            final List<String> _tmpMcAnswers_1 = TopicTitleConverter.parseMcAnswers(_tmpMcAnswers);
            final int _tmpCorrectAnswerIndex;
            _tmpCorrectAnswerIndex = _cursor.getInt(_cursorIndexOfCorrectAnswerIndex);
            final int _tmpAnswersCount;
            _tmpAnswersCount = _cursor.getInt(_cursorIndexOfAnswersCount);
            final int _tmpImageType;
            _tmpImageType = _cursor.getInt(_cursorIndexOfImageType);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final String _tmpFtdPoints;
            if (_cursor.isNull(_cursorIndexOfFtdPoints)) {
              _tmpFtdPoints = null;
            } else {
              _tmpFtdPoints = _cursor.getString(_cursorIndexOfFtdPoints);
            }
            final List<PointModel> _tmpFtdPoints_1 = TopicTitleConverter.INSTANCE.parseFtdPoints(_tmpFtdPoints);
            final String _tmpTapPoints;
            if (_cursor.isNull(_cursorIndexOfTapPoints)) {
              _tmpTapPoints = null;
            } else {
              _tmpTapPoints = _cursor.getString(_cursorIndexOfTapPoints);
            }
            final ArrayList<PointModel> _tmpTapPoints_1 = TopicTitleConverter.INSTANCE.parseTapPoints(_tmpTapPoints);
            final PointModel _tmpZoomPoint;
            // Zoom point rebuilt under the same all-four-NULL rule as in the other readers.
            if (_cursor.isNull(_cursorIndexOfX) && _cursor.isNull(_cursorIndexOfY) && _cursor.isNull(_cursorIndexOfImageSize) && _cursor.isNull(_cursorIndexOfIsFound)) {
              _tmpZoomPoint = null;
            } else {
              final float _tmpX;
              _tmpX = _cursor.getFloat(_cursorIndexOfX);
              final float _tmpY;
              _tmpY = _cursor.getFloat(_cursorIndexOfY);
              _tmpZoomPoint = new PointModel(_tmpX, _tmpY);
              _tmpZoomPoint.setImageSize(_cursor.getFloat(_cursorIndexOfImageSize));
              final boolean _tmpIsFound;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFound);
              _tmpIsFound = _tmp_2 != 0;
              _tmpZoomPoint.setFound(_tmpIsFound);
            }
            // Constructor argument order matches the other readers, with the zoom point placed
            // before the two point lists.
            _item = new QuestionModel(_tmpQuestionLocale,_tmpQuestionId,_tmpLevelNum,_tmpTopicId,_tmpFolder,_tmpLanguage,_tmpOriginalRandomLetters,_tmpEditedRandomLetters,_tmpLastTry,_tmpIsZoomOutHintUsed,_tmpIsRemoveUnnecessaryLettersHintUsed,_tmpAnswerTxt,_tmpQuestionTxt,_tmpImage,_tmpStatus,_tmpSolvingTime,_tmpCopyRightsTxt,_tmpCopyRightsLink,_tmpMcAnswers_1,_tmpCorrectAnswerIndex,_tmpAnswersCount,_tmpImageType,_tmpCategory,_tmpZoomPoint,_tmpFtdPoints_1,_tmpTapPoints_1);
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

  // Counts status-1 rows of one level of a topic in a locale; the status filter is fixed in the
  // SQL, so only topic, level and locale are bound.
  @Override
  public Object countUnsolvedByTopicLevelAndStatus(final String locale, final int topicId,
      final int levelNum, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(question_id) FROM question_table WHERE topic_id =? AND level_num =? AND status = 1 AND question_local = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, topicId);
    _statement.bindLong(2, levelNum);
    if (locale == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same single-value cursor handling as the other count methods.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  // Averages solving_time over rows of one topic and locale whose status is 3. Example: times 20
  // and 45 give 32.5. With no matching row AVG returns NULL, so the result is null rather than 0.
  @Override
  public Object getAverageSolvingTime(final String locale, final int topicId,
      final Continuation<? super Float> $completion) {
    final String _sql = "SELECT AVG(solving_time) FROM question_table WHERE topic_id=? AND question_local =? AND status = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Topic id goes to placeholder 1 and the locale to 2, following the SQL.
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Float _result;
          if (_cursor.moveToFirst()) {
            final Float _tmp;
            // Unlike the COUNT queries, a NULL is expected here whenever no row matches, so this
            // check decides between null and a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // getFloat narrows SQLite's real-valued average to a float.
              _tmp = _cursor.getFloat(0);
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

  // Same average as getAverageSolvingTime but over status-2 rows; it is also null when there are
  // none.
  @Override
  public Object getAverageSolvingTimeSolved(final String locale, final int topicId,
      final Continuation<? super Float> $completion) {
    final String _sql = "SELECT AVG(solving_time) FROM question_table WHERE topic_id=? AND status = 2 AND question_local =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, topicId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Null and empty-cursor handling follow getAverageSolvingTime.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Float _result;
          if (_cursor.moveToFirst()) {
            final Float _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getFloat(0);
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

  // Inserts or replaces a whole list in one transaction: either every row is written or, if any
  // insert throws, endTransaction runs without the success mark and the whole batch is rolled
  // back.
  @Override
  public Object insertQuestions(final ArrayList<QuestionModel> questions,
      final Continuation<? super Unit> $completion) {
    // The true flag marks the work as transactional for CoroutinesRoom; the explicit begin and end
    // below still delimit the transaction itself.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per element of the list.
          insertionAdapter.insert(questions);
          // Marking success must be the last step inside try; anything that throws before it
          // leaves the transaction to be rolled back in finally.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always ends the transaction, which commits only when setTransactionSuccessful was
          // reached.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites all fields of the stored row that has the same locale, topic id and question id as
  // question. No row is created when none matches; the update simply changes nothing.
  @Override
  public Object updateQuestion(final QuestionModel question, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle binds and runs the UPDATE once for this entity; the number of rows changed is
          // not passed back to the caller.
          updateAdapter.handle(question);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction whether or not the update threw, rolling back on failure.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets only solving_time on the row matching locale, topic, level and question id, leaving every
  // other column as it was. No row changes when any of the four values differs from the stored
  // ones.
  @Override
  public Object updateSolvingTime(final String locale, final int topicId, final int levelNum,
      final int questionId, final long solvingTime, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquiring takes the shared statement for this call; it stays bound until it is released
        // in finally.
        final SupportSQLiteStatement _stmt = updateSolvingTimeStatement.acquire();
        // Values are bound in SQL order: the new time first, then locale, topic, level and
        // question id for the WHERE clause.
        _stmt.bindLong(1, solvingTime);
        if (locale == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, locale);
        }
        _stmt.bindLong(3, topicId);
        _stmt.bindLong(4, levelNum);
        _stmt.bindLong(5, questionId);
        // Binding happens before the transaction starts; only the execution itself runs inside it.
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, which is dropped, so a call
          // that matched no row looks the same to the caller as one that did.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released after endTransaction and inside finally, so the statement is returned even
          // when the update throws.
          updateSolvingTimeStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets only status on the row matching locale, topic, level and question id; other columns,
  // solving_time included, stay as they were. The queries in this class filter on status values 1,
  // 2 and 3.
  @Override
  public Object updateStatus(final String locale, final int topicId, final int levelNum,
      final int questionId, final int status, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Takes the shared status statement; it must be released before another call can reuse it.
        final SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
        // status is an int widened to long in placeholder 1, ahead of the four WHERE values.
        _stmt.bindLong(1, status);
        if (locale == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, locale);
        }
        _stmt.bindLong(3, topicId);
        _stmt.bindLong(4, levelNum);
        _stmt.bindLong(5, questionId);
        // The transaction wraps only the single UPDATE, so it commits or rolls back on its own.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Handed back to the shared slot so the next updateStatus call can reuse the prepared
          // statement.
          updateStatusStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
