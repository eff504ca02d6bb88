/* Stand-in for the obfuscated name of androidx.room.EntityDeletionOrUpdateAdapter. */
package c1.t;

import c1.v.a.f;

public abstract class m<T> extends f0 {
    public m(a0 database) {
        super(database);
    }

    /** bind */
    public abstract void e(f statement, T entity);

    /** handle: the number of rows changed */
    public int f(T entity) {
        f statement = a();
        try {
            e(statement, entity);
            return statement.s();
        } finally {
            d(statement);
        }
    }
}
