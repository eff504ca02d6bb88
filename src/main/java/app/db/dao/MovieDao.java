package app.db.dao;

import com.melvetia.mytv.api.model.movie.MovieItem;

import java.util.concurrent.atomic.AtomicBoolean;

import c1.t.a0;
import c1.t.f0;
import c1.t.m;
import c1.t.n;

public final class MovieDao {
    public final f0 clearStatement;
    public final f0 cleanupStatement;
    public final f0 deleteRecentStatement;
    public final f0 deleteWatchedStatement;
    public final a0 database;
    public final a0 db;
    public final n<MovieItem> insertionAdapter;
    public final m<MovieItem> updateAdapter;

    public MovieDao(a0 database) {
        this.database = database;
        this.db = database;
        this.insertionAdapter = new MovieInsertAdapter(this, database);
        this.updateAdapter = new MovieUpdateAdapter(this, database);
        new AtomicBoolean(false);
        this.clearStatement = new MovieClearQuery(this, database);
        this.deleteWatchedStatement = new MovieDeleteWatchedQuery(this, database);
        // deleteRecentStatement drops every recently watched favourite of one portal.
        this.deleteRecentStatement = new FavMoviesDeleteQuery(this, database);
        new AtomicBoolean(false);
        // cleanupStatement keeps only rows whose movieId is the highest for their name across the
        // table.
        this.cleanupStatement = new FavMoviesCleanupQuery(this, database);
    }
}
