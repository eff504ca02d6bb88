/*
 * Supplies Room with the concrete database. SCHEMA creates the eleven tables when the open helper
 * first creates the file, and TABLES lists the same tables for the invalidation tracker and for
 * clearAllTables. The open helper is built from Room's configuration with a version-1 callback,
 * and opening a connection records it and starts the tracker. Nothing here maps rows to objects;
 * the DAOs bind columns by position.
 */
package app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * What room-compiler would generate for AppDatabase: the schema and the invalidation tracker.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Listed in the same order as SCHEMA. A table that is added to SCHEMA but not here is neither
     * tracked for changes nor emptied by clearAllTables.
     */
    static final String[] TABLES = {"portal", "fake_Stalker", "fav_channel", "fav_movies", "movie_category",
            "fav_series", "series_category", "series_history", "vod_watch_history", "tv_channel_position", "tv_genre"};

    /**
     * IF NOT EXISTS makes every statement harmless to rerun, and booleans are INTEGER 0/1, as
     * Binder writes them. Because of fav_channel's UNIQUE key, an INSERT OR REPLACE with the same
     * portalUid, channelId, isRecentlyWatch and favCategoryId replaces the old row. SQLite treats
     * NULLs as distinct there, so two rows with a null favCategoryId do not collide.
     */
    static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS portal (uid INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT, path TEXT,"
                    + " final_url TEXT, is_active INTEGER NOT NULL DEFAULT 0, url_visible INTEGER NOT NULL DEFAULT 1)",
            "CREATE TABLE IF NOT EXISTS fake_Stalker (uid INTEGER PRIMARY KEY, mac TEXT,"
                    + " isConnect INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS fav_channel (localId INTEGER PRIMARY KEY AUTOINCREMENT, portalUid INTEGER,"
                    + " channelId TEXT, name TEXT, number TEXT, url TEXT, tvGenreId TEXT, censored TEXT, type TEXT,"
                    + " favCategoryId INTEGER, isRecentlyWatch INTEGER NOT NULL DEFAULT 0,"
                    + " UNIQUE (portalUid, channelId, isRecentlyWatch, favCategoryId))",
            "CREATE TABLE IF NOT EXISTS fav_movies (localId INTEGER PRIMARY KEY AUTOINCREMENT, portalUid INTEGER,"
                    + " movieId TEXT, name TEXT, url TEXT, categoryId TEXT, favCategoryId INTEGER,"
                    + " isRecentlyWatch INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS movie_category (localId INTEGER PRIMARY KEY AUTOINCREMENT, portalUid INTEGER,"
                    + " categoryId TEXT, title TEXT, alias TEXT, censored INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS fav_series (localId INTEGER PRIMARY KEY AUTOINCREMENT, portalUid INTEGER,"
                    + " seriesId TEXT, name TEXT, url TEXT, categoryId TEXT, isFavorite INTEGER NOT NULL DEFAULT 0,"
                    + " isRecentlyWatch INTEGER NOT NULL DEFAULT 0, position INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS series_category (seriesCategoryId INTEGER, portalUid INTEGER, alias TEXT,"
                    + " seriesCategoryWorkerId TEXT, title TEXT, censored INTEGER,"
                    + " PRIMARY KEY (seriesCategoryId, portalUid))",
            "CREATE TABLE IF NOT EXISTS series_history (uid INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " portalUid INTEGER NOT NULL, seriesId INTEGER NOT NULL, seasonId INTEGER NOT NULL,"
                    + " episodeId INTEGER NOT NULL, position INTEGER NOT NULL DEFAULT 0,"
                    + " totalTime INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS vod_watch_history (uid INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " portalUid INTEGER NOT NULL, vodId INTEGER NOT NULL, position INTEGER NOT NULL DEFAULT 0,"
                    + " totalTime INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS tv_channel_position (uid INTEGER PRIMARY KEY AUTOINCREMENT, portalUid INTEGER,"
                    + " genreId TEXT, position INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS tv_genre (tvGenreId INTEGER PRIMARY KEY AUTOINCREMENT, portalUid INTEGER,"
                    + " alias TEXT, workerId TEXT, title TEXT, activeSub INTEGER NOT NULL DEFAULT 0,"
                    + " censored INTEGER NOT NULL DEFAULT 0, number INTEGER NOT NULL DEFAULT 0)"};

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version; a file stored with a lower version is passed to onUpgrade.
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                // Reruns the CREATE statements, so missing tables are added while existing tables
                // keep their rows and their old columns.
                onCreate(db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in RoomDatabase's field and initialises the
                // invalidation tracker on it, so table changes on this connection can be reported.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are given, so only the tables in TABLES are watched.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<String, Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless Room was set up to allow main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Everything runs in one transaction. If any DELETE throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every table. DELETE removes the rows but keeps the
        // AUTOINCREMENT counters, so new ids continue after the old highest one.
        beginTransaction();
        try {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
