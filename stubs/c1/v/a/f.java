/* Stand-in for the obfuscated name of androidx.sqlite.db.SupportSQLiteStatement: wraps the real statement. */
package c1.v.a;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f {
    public final SupportSQLiteStatement statement;

    public f(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindLong */
    public void J(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindNull */
    public void w(int index) {
        statement.bindNull(index);
    }

    /** bindString */
    public void p(int index, String value) {
        statement.bindString(index, value);
    }

    /** executeUpdateDelete */
    public int s() {
        return statement.executeUpdateDelete();
    }
}
