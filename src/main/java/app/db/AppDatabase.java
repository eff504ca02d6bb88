/*
 * Opens the app's SQLite database through Room, either as a named file or in memory, and hands out
 * one instance of each DAO wired to it. The DAO fields are filled while the database object is
 * being constructed, and each receives this same instance, so all of them exist as soon as the
 * object does.
 */
package app.db;

import android.content.Context;

import androidx.room.Room;

import app.db.dao.ChannelDao;
import app.db.dao.GenreDao;
import app.db.dao.MovieCategoryDao;
import app.db.dao.MovieDao;
import app.db.dao.PortalDao;
import app.db.dao.SeriesCategoryDao;
import app.db.dao.SeriesDao;
import app.db.dao.SeriesHistoryDao;
import app.db.dao.TvGenreDao;
import app.db.dao.VodWatchHistoryDao;
import app.db.dao.WatchHistoryDao;
import androidx.room.RoomDatabase;

/**
 * The app's Room database; its tables are made by AppDatabase_Impl. Every DAO works on this one object.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "mytv.db";

    public final PortalDao portalDao = new PortalDao(this);
    public final ChannelDao channelDao = new ChannelDao(this);
    public final GenreDao genreDao = new GenreDao(this);
    public final TvGenreDao tvGenreDao = new TvGenreDao(this);
    public final MovieDao movieDao = new MovieDao(this);
    public final MovieCategoryDao movieCategoryDao = new MovieCategoryDao(this);
    public final SeriesDao seriesDao = new SeriesDao(this);
    public final SeriesCategoryDao seriesCategoryDao = new SeriesCategoryDao(this);
    public final SeriesHistoryDao seriesHistoryDao = new SeriesHistoryDao(this);
    public final VodWatchHistoryDao vodWatchHistoryDao = new VodWatchHistoryDao(this);
    public final WatchHistoryDao watchHistoryDao = new WatchHistoryDao(this);

    /**
     * A null name builds an in-memory database that is lost once closed; any other name, such as
     * NAME, opens that file. Room finds AppDatabase_Impl through its _Impl naming convention.
     */
    public static AppDatabase create(Context context, String name) {
        return name == null
                ? Room.inMemoryDatabaseBuilder(context, AppDatabase.class).build()
                : Room.databaseBuilder(context, AppDatabase.class, name).build();
    }
}
