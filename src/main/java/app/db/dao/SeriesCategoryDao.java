package app.db.dao;

import androidx.room.RoomSQLiteQuery;

import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;

import c1.t.a0;
import c1.t.d0;
import c1.t.n;

/**
 * Favourite series categories (series_category) of a portal.
 */
public final class SeriesCategoryDao {
    public final a0 database;
    public final n<SeriesCategoryItem> insertionAdapter;

    @SuppressWarnings("unchecked")
    public SeriesCategoryDao(a0 database) {
        this.database = database;
        this.insertionAdapter = new SeriesCategoryInsertAdapter(this, database);
    }

    public d0 categoriesQuery(long portalUid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM series_category WHERE portalUid = ?", 1);
        query.bindLong(1, portalUid);
        return new d0(query);
    }
}
