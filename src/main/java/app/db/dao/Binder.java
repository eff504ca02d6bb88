package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds values to the ? of a statement in order: NULL for null, 1/0 for booleans, numbers as long and
 * everything else as text.
 */
public final class Binder {
    private Binder() {
    }

    public static void bind(SupportSQLiteStatement statement, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }
}
