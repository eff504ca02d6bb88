package app.db.dao;

import androidx.room.CoroutinesRoom;

import com.melvetia.mytv.api.model.series.SeriesItem;

import c1.t.a0;
import c1.t.f0;
import c1.t.m;
import c1.t.n;
import c1.v.a.f;
import kotlin.coroutines.Continuation;

/**
 * Favourite series (fav_series).
 */
public final class SeriesDao {
    public final a0 database;
    public final a0 db;
    public final n<SeriesItem> insertionAdapter;
    public final m<SeriesItem> deleteAdapter;
    public final f0 favUpdateStatement;
    public final f0 watchUpdateStatement;
    public final f0 positionUpdateStatement;

    public SeriesDao(a0 database) {
        this.database = database;
        this.db = database;
        this.insertionAdapter = new n<SeriesItem>(database) {
            @Override
            public void e(f statement, SeriesItem item) {
                Binder.bind(statement, item.localId, item.playlistId, item.seriesId, item.name, item.url,
                        item.categoryId, item.isFavorite, item.isRecentlyWatch, item.position);
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO fav_series (localId,portalUid,seriesId,name,url,categoryId,isFavorite,"
                        + "isRecentlyWatch,position) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new m<SeriesItem>(database) {
            @Override
            public void e(f statement, SeriesItem item) {
                Binder.bind(statement, item.localId);
            }

            @Override
            public String c() {
                return "DELETE FROM fav_series WHERE localId = ?";
            }
        };
        this.favUpdateStatement = statement(database, "UPDATE fav_series SET isFavorite = ? WHERE localId = ?");
        this.watchUpdateStatement = statement(database, "UPDATE fav_series SET isRecentlyWatch = ? WHERE localId = ?");
        this.positionUpdateStatement = statement(database, "UPDATE fav_series SET position = ? WHERE localId = ?");
    }

    public Object deleteSeries(SeriesItem item, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new SeriesDeleteCallable(this, item), continuation);
    }

    private static f0 statement(a0 database, String sql) {
        return new f0(database) {
            @Override
            public String c() {
                return sql;
            }
        };
    }
}
