package app.db.dao;

import androidx.room.RoomSQLiteQuery;

import c1.t.a0;
import c1.t.d0;

/**
 * Reads the favourite TV categories (tv_genre) of a portal.
 */
public final class GenreDao {
    public final a0 database;

    public GenreDao(a0 database) {
        this.database = database;
    }

    public d0 categoriesQuery(long portalUid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tv_genre WHERE portalUid = ? ORDER BY tvGenreId", 1);
        query.bindLong(1, portalUid);
        return new d0(query);
    }
}
