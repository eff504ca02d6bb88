package app.db.dao;

import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem;

import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

/**
 * Binds all six fields in the order of the column list; any null field binds NULL.
 */
public class SeriesCategoryInsertAdapter extends n {
    @Override // c1.t.n
    public void e(f statement, Object obj) {
        SeriesCategoryItem seriesCategoryItem = (SeriesCategoryItem) obj;
        Long categoryId = seriesCategoryItem.seriesCategoryId;
        if (categoryId == null) {
            statement.w(1);
        } else {
            statement.J(1, categoryId.longValue());
        }
        Long portalUid = seriesCategoryItem.portalUid;
        if (portalUid == null) {
            statement.w(2);
        } else {
            statement.J(2, portalUid.longValue());
        }
        String alias = seriesCategoryItem.alias;
        if (alias == null) {
            statement.w(3);
        } else {
            statement.p(3, alias);
        }
        String workerId = seriesCategoryItem.seriesCategoryWorkerId;
        if (workerId == null) {
            statement.w(4);
        } else {
            statement.p(4, workerId);
        }
        String title = seriesCategoryItem.title;
        if (title == null) {
            statement.w(5);
        } else {
            statement.p(5, title);
        }
        Integer censored = seriesCategoryItem.censored;
        if (censored == null) {
            statement.w(6);
        } else {
            // censored is widened from int to long for binding, so 3 binds as 3L.
            statement.J(6, censored.intValue());
        }
    }

    @Override
    public String c() {
        // OR IGNORE skips a row that clashes on a unique key, so an existing category is never
        // updated through this adapter.
        return "INSERT OR IGNORE INTO `series_category` (`seriesCategoryId`,`portalUid`,`alias`,`seriesCategoryWorkerId`,`title`,`censored`) VALUES (?,?,?,?,?,?)";
    }

    public SeriesCategoryInsertAdapter(SeriesCategoryDao seriesCategoryDao, a0 database) {
        super(database);
    }
}
