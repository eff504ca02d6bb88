/* Stand-in for the obfuscated name of androidx.room.util.CursorUtil. */
package c1.s;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class a {
    /** getColumnIndexOrThrow */
    public static int s(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
