/* Stand-in for the obfuscated name of androidx.room.RoomDatabase used by app.db.dao; hands on to Room. */
package c1.t;

import androidx.room.RoomDatabase;

public abstract class a0 extends RoomDatabase {
    /** assertNotMainThread */
    public void a() {
        assertNotMainThread();
    }

    /** beginTransaction */
    public void g() {
        beginTransaction();
    }

    /** endTransaction */
    public void h() {
        endTransaction();
    }

    /** setTransactionSuccessful */
    public void l() {
        setTransactionSuccessful();
    }
}
