/*
 * Builds the parameterised read for one portal's tv_genre rows; the caller runs the query and
 * releases it back to Room's query pool.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;

import androidx.room.RoomDatabase;

/**
 * Reads the favourite TV categories (tv_genre) of a portal.
 */
public final class GenreDao {
    public final RoomDatabase database;

    public GenreDao(RoomDatabase database) {
        this.database = database;
    }

    public RoomSQLiteQuery categoriesQuery(long portalUid) {
        // Rows come in tvGenreId order, and a portal with no rows gives an empty result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tv_genre WHERE portalUid = ? ORDER BY tvGenreId", 1);
        query.bindLong(1, portalUid);
        return query;
    }
}
