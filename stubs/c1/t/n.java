/* Stand-in for the obfuscated name of androidx.room.EntityInsertionAdapter. */
package c1.t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import c1.v.a.f;

public abstract class n<T> extends f0 {
    public n(a0 database) {
        super(database);
    }

    /** bind */
    public abstract void e(f statement, T entity);

    /** insert */
    public void f(T entity) {
        g(entity);
    }

    /** insertAndReturnId */
    public long g(T entity) {
        f statement = a();
        try {
            e(statement, entity);
            return statement.statement.executeInsert();
        } finally {
            d(statement);
        }
    }

    /** insertAndReturnIdsList */
    public List<Long> h(Collection<? extends T> entities) {
        f statement = a();
        try {
            List<Long> ids = new ArrayList<>(entities.size());
            for (T entity : entities) {
                e(statement, entity);
                ids.add(statement.statement.executeInsert());
            }
            return ids;
        } finally {
            d(statement);
        }
    }
}
