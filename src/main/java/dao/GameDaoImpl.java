package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pribevel.db.models.GameModel;

import converters.TopicTitleConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for game_table, in the shape of the other DAO implementations. The titles list is stored
 * as one text column through TopicTitleConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDaoImpl implements GameDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameModel> __insertionAdapterOfGameModel;

  private final SharedSQLiteStatement __preparedStmtOfMarkGameRewarded;

  public GameDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameModel = new EntityInsertionAdapter<GameModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `game_table` (`id`,`package_name`,`image`,`reward_amount`,`titles`,`available`,`is_rewarded`,`is_supported`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GameModel value) {
        statement.bindString(1, value.getId());
        statement.bindString(2, value.getPackageName());
        statement.bindString(3, value.getImage());
        statement.bindLong(4, value.getRewardAmount());
        statement.bindString(5, TopicTitleConverter.INSTANCE.serializeGameTitles(value.getTitles()));
        statement.bindLong(6, value.getAvailable() ? 1 : 0);
        statement.bindLong(7, value.isRewarded() ? 1 : 0);
        statement.bindLong(8, value.isSupported() ? 1 : 0);
      }
    };
    this.__preparedStmtOfMarkGameRewarded = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE game_table SET is_rewarded = 1 WHERE id = ?";
      }
    };
  }

  @Override
  public Object insertGame(final GameModel game, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGameModel.insert(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object markGameRewarded(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkGameRewarded.acquire();
        _stmt.bindString(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkGameRewarded.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getGameById(final String id, final Continuation<? super GameModel> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_table WHERE id = ?", 1);
    _statement.bindString(1, id);
    return query(_statement, new Callable<GameModel>() {
      @Override
      @Nullable
      public GameModel call() throws Exception {
        final List<GameModel> _list = readGames(_statement);
        return _list.isEmpty() ? null : _list.get(0);
      }
    }, $completion);
  }

  @Override
  public Object getAllGames(final Continuation<? super List<GameModel>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM game_table", 0);
    return query(_statement, new Callable<List<GameModel>>() {
      @Override
      @NonNull
      public List<GameModel> call() throws Exception {
        return readGames(_statement);
      }
    }, $completion);
  }

  private <T> Object query(final RoomSQLiteQuery _statement, final Callable<T> _callable,
      final Continuation<? super T> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, _callable, $completion);
  }

  private List<GameModel> readGames(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfRewardAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_amount");
      final int _cursorIndexOfTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "titles");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfIsRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_rewarded");
      final int _cursorIndexOfIsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_supported");
      final List<GameModel> _result = new ArrayList<GameModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new GameModel(_cursor.getString(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfPackageName),
            _cursor.getString(_cursorIndexOfImage),
            _cursor.getInt(_cursorIndexOfRewardAmount),
            TopicTitleConverter.INSTANCE.parseGameTitles(_cursor.getString(_cursorIndexOfTitles)),
            _cursor.getInt(_cursorIndexOfAvailable) != 0,
            _cursor.getInt(_cursorIndexOfIsRewarded) != 0,
            _cursor.getInt(_cursorIndexOfIsSupported) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
