/*
 * Binds a SeriesCategoryItem onto the six placeholders of an INSERT OR IGNORE into
 * series_category. Each field goes to the placeholder that matches its column's place in
 * createQuery, and a null field is bound as SQL NULL instead of a value.
 */
package app.db.dao;

import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public class SeriesCategoryInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement statement, Object obj) {
        // The cast throws ClassCastException if any other type reaches this adapter.
        SeriesCategoryItem seriesCategoryItem = (SeriesCategoryItem) obj;
        Long categoryId = seriesCategoryItem.seriesCategoryId;
        if (categoryId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, categoryId.longValue());
        }
        Long portalUid = seriesCategoryItem.portalUid;
        if (portalUid == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, portalUid.longValue());
        }
        String alias = seriesCategoryItem.alias;
        if (alias == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, alias);
        }
        String workerId = seriesCategoryItem.seriesCategoryWorkerId;
        if (workerId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, workerId);
        }
        String title = seriesCategoryItem.title;
        if (title == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, title);
        }
        Integer censored = seriesCategoryItem.censored;
        if (censored == null) {
            statement.bindNull(6);
        } else {
            // The Integer is widened to long, e.g. 1 binds as 1L.
            statement.bindLong(6, censored.intValue());
        }
    }

    @Override
    public String createQuery() {
        // With OR IGNORE, a row that breaks a uniqueness or primary key constraint is skipped
        // without error, and the stored row stays as it was.
        return "INSERT OR IGNORE INTO `series_category` (`seriesCategoryId`,`portalUid`,`alias`,`seriesCategoryWorkerId`,`title`,`censored`) VALUES (?,?,?,?,?,?)";
    }

    public SeriesCategoryInsertAdapter(SeriesCategoryDao seriesCategoryDao, RoomDatabase database) {
        super(database);
    }
}
