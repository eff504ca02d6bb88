/* Stand-in for the obfuscated name of androidx.room.RoomSQLiteQuery: wraps the real query. */
package c1.t;

import androidx.room.RoomSQLiteQuery;

public final class d0 {
    public final RoomSQLiteQuery query;

    public d0(RoomSQLiteQuery query) {
        this.query = query;
    }

    /** release */
    public void D() {
        query.release();
    }
}
