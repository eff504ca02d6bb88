package app.db.dao;

import c1.t.f0;
import c1.v.a.f;

import java.util.concurrent.Callable;

public class MovieCategoryDeleteByIdCallable implements Callable {
    public final MovieCategoryDao dao;
    public final long id;

    @Override // java.util.concurrent.Callable
    public Object call() throws Exception {
        f statement = this.dao.deleteStatement.a();
        // id is bound before g, so the statement is ready before the try begins.
        statement.J(1, this.id);
        this.dao.database.a();
        this.dao.database.g();
        try {
            statement.s();
            this.dao.database.l();
            return h1.n.a;
        } finally {
            this.dao.database.h();
            // Hand the shared statement back so it can be reused
            f0 sharedStatement = this.dao.deleteStatement;
            // Only the statement that equals c resets a; a different object from a() leaves a as
            // it was.
            if (statement == sharedStatement.c) {
                sharedStatement.a.set(false);
            }
        }
    }

    public MovieCategoryDeleteByIdCallable(MovieCategoryDao movieCategoryDao, long id) {
        this.dao = movieCategoryDao;
        this.id = id;
    }
}
