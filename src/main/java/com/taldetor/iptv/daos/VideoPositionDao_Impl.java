/*
 * Stores and reads per-URL playback progress (position, remaining amount and last-opened time) in
 * video_position_table through a Room database. Each write method wraps its work in a Callable
 * that CoroutinesRoom.execute runs inside an explicit database transaction, then hands Unit back
 * through the continuation. Each read method binds its query once and passes it to
 * CoroutinesRoom.createFlow, which reruns the Callable whenever the table changes and maps cursor
 * rows into VideoPosition objects. One Converters instance turns LocalDateTime into its stored
 * text form and back, so writes and reads share one timestamp format.
 */
package com.taldetor.iptv.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.taldetor.iptv.database.Converters;
import com.taldetor.iptv.models.VideoPosition;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class VideoPositionDao_Impl implements VideoPositionDao {
    /**
     * Shared by the insert binding, updatePosition and both read mappers, so text written for
     * last_opened is parsed back by the same converter.
     */
    private final Converters __converters = new Converters();
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<VideoPosition> __deletionAdapterOfVideoPosition;
    private final EntityInsertionAdapter<VideoPosition> __insertionAdapterOfVideoPosition;
    /**
     * These shared statements are acquired at the start of a call and released in its finally
     * block, so each compiled statement can be reused by later calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

    public VideoPositionDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfVideoPosition = new EntityInsertionAdapter<VideoPosition>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE skips a row that conflicts with an existing key or constraint instead
                // of replacing it, so insert never overwrites stored progress. nullif(?, 0) turns
                // a uid of 0 into NULL so the table assigns the key: a new VideoPosition with uid
                // 0 gets a fresh id, while uid 7 is written as 7, or ignored if row 7 already
                // exists.
                return "INSERT OR IGNORE INTO `video_position_table` (`uid`,`url`,`position`,`remaining`,`last_opened`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoPosition value) {
                // Bind indexes 1 to 5 follow the column order in the INSERT text above.
                statement.bindLong(1, value.getUid());
                if (value.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUrl());
                }
                statement.bindDouble(3, value.getPosition());
                statement.bindLong(4, value.getRemaining());
                // A null LocalDateTime, or a null result from the converter, is stored as SQL
                // NULL.
                String dateToTimestamp = VideoPositionDao_Impl.this.__converters.dateToTimestamp(value.getLastOpened());
                if (dateToTimestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, dateToTimestamp);
                }
            }
        };
        this.__deletionAdapterOfVideoPosition = new EntityDeletionOrUpdateAdapter<VideoPosition>(database) {
            @Override
            public String createQuery() {
                // Matches on uid only, so the other fields of the passed object do not affect
                // which row is deleted.
                return "DELETE FROM `video_position_table` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VideoPosition value) {
                statement.bindLong(1, value.getUid());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // LIKE treats the bound url as a pattern: % and _ inside it act as wildcards, and
                // SQLite's LIKE ignores ASCII case by default, so one call can remove more than
                // one row.
                return "DELETE FROM video_position_table WHERE url LIKE ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM video_position_table";
            }
        };
        this.__preparedStmtOfUpdatePosition = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unlike delete(url) and findBy, this matches url exactly; if no row has that url,
                // nothing is changed and no row is created.
                return "UPDATE video_position_table SET position=?, remaining=?, last_opened=? WHERE url = ?";
            }
        };
    }

    /**
     * Reports no converter classes to supply from outside; Converters is created directly in the
     * field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final VideoPosition videoPosition, Continuation<? super Unit> continuation) {
        // The true flag asks Room to treat the callable as a transaction; the body still opens its
        // own transaction around the insert.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                VideoPositionDao_Impl.this.__db.beginTransaction();
                try {
                    VideoPositionDao_Impl.this.__insertionAdapterOfVideoPosition.insert(videoPosition);
                    VideoPositionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran, so an exception
                    // from the insert rolls the transaction back.
                    VideoPositionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final VideoPosition videoPosition, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                VideoPositionDao_Impl.this.__db.beginTransaction();
                try {
                    // handle runs the uid-based DELETE for this object; if no row has that uid,
                    // the table is unchanged.
                    VideoPositionDao_Impl.this.__deletionAdapterOfVideoPosition.handle(videoPosition);
                    VideoPositionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoPositionDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final String url, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = VideoPositionDao_Impl.this.__preparedStmtOfDelete.acquire();
                String urlValue = url;
                // A null url becomes url LIKE NULL, which is never true, so nothing is deleted.
                if (urlValue == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, urlValue);
                }
                // Binding happens before the transaction opens; only the execution runs inside it.
                VideoPositionDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    VideoPositionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoPositionDao_Impl.this.__db.endTransaction();
                    // The statement is released after the transaction ends, whether or not the
                    // delete threw.
                    VideoPositionDao_Impl.this.__preparedStmtOfDelete.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This statement has no parameters, so it is executed right after it is acquired.
                SupportSQLiteStatement statement = VideoPositionDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                VideoPositionDao_Impl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    VideoPositionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoPositionDao_Impl.this.__db.endTransaction();
                    VideoPositionDao_Impl.this.__preparedStmtOfDeleteAll.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object updatePosition(final String url, final float position, final long remaining, final LocalDateTime lastOpened, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                SupportSQLiteStatement statement = VideoPositionDao_Impl.this.__preparedStmtOfUpdatePosition.acquire();
                // The float position is widened to double for binding; the time and url follow at
                // indexes 3 and 4, matching the SET and WHERE order.
                statement.bindDouble(1, position);
                statement.bindLong(2, remaining);
                String dateToTimestamp = VideoPositionDao_Impl.this.__converters.dateToTimestamp(lastOpened);
                if (dateToTimestamp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, dateToTimestamp);
                }
                String urlValue = url;
                if (urlValue == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, urlValue);
                }
                VideoPositionDao_Impl.this.__db.beginTransaction();
                try {
                    // The number of updated rows is not checked, so a missing url passes silently.
                    statement.executeUpdateDelete();
                    VideoPositionDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoPositionDao_Impl.this.__db.endTransaction();
                    VideoPositionDao_Impl.this.__preparedStmtOfUpdatePosition.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<VideoPosition> findBy(String url) {
        // The query is built and bound once when the flow is created, and that same bound query is
        // reused on every re-emission.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM video_position_table WHERE url LIKE ? LIMIT 1", 1);
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        // false means reads are not wrapped in a transaction; listing video_position_table makes
        // any change to that table rerun the query, even changes to rows for other urls.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"video_position_table"}, new Callable<VideoPosition>() {
            @Override
            public VideoPosition call() throws Exception {
                VideoPosition videoPosition;
                String lastOpenedText;
                // Runs the query with no cursor copy and no cancellation signal; the cursor is
                // closed in the finally block.
                Cursor cursor = DBUtil.query(VideoPositionDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indexes are looked up by name, so the table's column order does not
                    // matter; a missing column throws.
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int remainingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remaining");
                    int lastOpenedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_opened");
                    // With LIMIT 1 there is at most one row; when nothing matches, the flow emits
                    // null.
                    if (cursor.moveToFirst()) {
                        int uid = cursor.getInt(uidIndex);
                        String urlText = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        float position = cursor.getFloat(positionIndex);
                        long remaining = cursor.getLong(remainingIndex);
                        if (cursor.isNull(lastOpenedIndex)) {
                            lastOpenedText = null;
                        } else {
                            lastOpenedText = cursor.getString(lastOpenedIndex);
                        }
                        // fromTimestamp receives the stored text, or null when last_opened was
                        // NULL.
                        videoPosition = new VideoPosition(uid, urlText, position, remaining, VideoPositionDao_Impl.this.__converters.fromTimestamp(lastOpenedText));
                    } else {
                        videoPosition = null;
                    }
                    return videoPosition;
                } finally {
                    cursor.close();
                }
            }

            // Returns the pooled query to Room once this Callable is garbage-collected, because
            // the flow may rerun it at any time until then.
            public void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public Flow<List<VideoPosition>> getAll() {
        // last_opened is stored as text, so DESC is newest-first only if that text sorts in time
        // order; in SQLite, NULLs count as smallest, so rows without a time come last.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM video_position_table ORDER BY last_opened DESC", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"video_position_table"}, new Callable<List<VideoPosition>>() {
            @Override
            public List<VideoPosition> call() throws Exception {
                Cursor cursor = DBUtil.query(VideoPositionDao_Impl.this.__db, statement, false, null);
                try {
                    int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int remainingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remaining");
                    int lastOpenedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_opened");
                    // The list is sized from the row count so it does not have to grow while rows
                    // are added.
                    ArrayList<VideoPosition> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        int uid = cursor.getInt(uidIndex);
                        // Reset for each row so a NULL last_opened never carries over the previous
                        // row's text.
                        String lastOpenedText = null;
                        String urlText = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
                        float position = cursor.getFloat(positionIndex);
                        long remaining = cursor.getLong(remainingIndex);
                        if (!cursor.isNull(lastOpenedIndex)) {
                            lastOpenedText = cursor.getString(lastOpenedIndex);
                        }
                        list.add(new VideoPosition(uid, urlText, position, remaining, VideoPositionDao_Impl.this.__converters.fromTimestamp(lastOpenedText)));
                    }
                    // An empty table yields an empty list, never null.
                    return list;
                } finally {
                    cursor.close();
                }
            }

            public void finalize() {
                statement.release();
            }
        });
    }
}
