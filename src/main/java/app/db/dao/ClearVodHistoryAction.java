package app.db.dao;

import java.util.concurrent.Callable;

/**
 * Deletes the VOD watch history and the recently watched movies of one portal.
 */
public class ClearVodHistoryAction implements Callable<Integer> {
    public final MovieDao dao;
    public final long playListId;

    public ClearVodHistoryAction(MovieDao dao, long playListId) {
        this.dao = dao;
        this.playListId = playListId;
    }

    @Override
    public Integer call() {
        return new SharedStatementCallable(dao.database, dao.deleteWatchedStatement, playListId).call()
                + new SharedStatementCallable(dao.database, dao.deleteRecentStatement, playListId).call();
    }
}
