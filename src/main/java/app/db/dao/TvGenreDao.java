package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

import app.db.entity.tv.TvGenre;
import c1.t.a0;
import c1.t.f0;
import c1.t.n;

/**
 * Each of the three f0 statements is its own object with its own a and c, so each is handed back
 * separately.
 */
public final class TvGenreDao {
    public final f0 clearStatement;
    public final a0 database;
    public final f0 deleteStatement;
    public final n<TvGenre> insertionAdapter;
    public final f0 positionDeleteStatement;

    public TvGenreDao(a0 database) {
        this.database = database;
        this.insertionAdapter = new TvGenreInsertAdapter(this, database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.clearStatement = new TvGenreClearQuery(this, database);
        this.deleteStatement = new TvGenreDeleteQuery(this, database);
        // positionDeleteStatement clears tv_channel_position rows by genreId.
        this.positionDeleteStatement = new TvChannelPositionDeleteQuery(this, database);
    }
}
