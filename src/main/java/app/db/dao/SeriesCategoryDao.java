/*
 * Keeps the insert adapter for series_category and builds the per-portal read query; both work on
 * the database passed in.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;

import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

/**
 * Favourite series categories (series_category) of a portal.
 */
public final class SeriesCategoryDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SeriesCategoryItem> insertionAdapter;

    @SuppressWarnings("unchecked")
    public SeriesCategoryDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new SeriesCategoryInsertAdapter(this, database);
    }

    public RoomSQLiteQuery categoriesQuery(long portalUid) {
        // There is no ORDER BY, so row order is not fixed; the caller runs the pooled query and
        // releases it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_category WHERE portalUid = ?", 1);
        query.bindLong(1, portalUid);
        return query;
    }
}
