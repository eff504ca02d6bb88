/* Stand-in for the obfuscated name of androidx.room.util.DBUtil. */
package c1.t.l0;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;

import c1.t.a0;
import c1.t.d0;

public final class a {
    /** DBUtil.query */
    public static Cursor a(a0 database, d0 query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query.query, maybeCopy, signal);
    }
}
