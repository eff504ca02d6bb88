/* Stand-in for the obfuscated name of androidx.room.SharedSQLiteStatement: one compiled statement shared
   while free (a = in use, c = the shared statement); callers hand it back by resetting a. */
package c1.t;

import java.util.concurrent.atomic.AtomicBoolean;

import c1.v.a.f;

public abstract class f0 {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public final a0 b;
    public volatile f c;

    public f0(a0 database) {
        this.b = database;
    }

    /** createQuery */
    public abstract String c();

    /** acquire */
    public f a() {
        b.a();
        if (!a.compareAndSet(false, true)) {
            return new f(b.compileStatement(c()));
        }
        if (c == null) {
            c = new f(b.compileStatement(c()));
        }
        return c;
    }

    /** release */
    public void d(f statement) {
        if (statement == c) {
            a.set(false);
        }
    }
}
