package app.db.dao;

import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem;

import java.util.concurrent.atomic.AtomicBoolean;

import c1.t.a0;
import c1.t.f0;
import c1.t.m;
import c1.t.n;

/**
 * updateAdapter backs MovieCategoryDeleteCallable; deleteStatement backs
 * MovieCategoryDeleteByIdCallable, which binds one long id.
 */
public final class MovieCategoryDao {
    public final f0 deleteStatement;
    public final a0 database;
    public final n<MovieCategoryItem> insertionAdapter;
    public final m<MovieCategoryItem> updateAdapter;

    public MovieCategoryDao(a0 database) {
        this.database = database;
        this.insertionAdapter = new MovieCategoryInsertAdapter(this, database);
        this.updateAdapter = new MovieCategoryUpdateAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteStatement = new MovieCategoryDeleteQuery(this, database);
    }
}
