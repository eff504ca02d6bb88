package app.db.dao;

/**
 * Deletes the series watch history of one portal.
 */
public class ClearSeriesHistoryAction extends SharedStatementCallable {
    public ClearSeriesHistoryAction(SeriesHistoryDao dao, long playListId) {
        super(dao.database, dao.deleteStatement, playListId);
    }
}
