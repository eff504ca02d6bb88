package app.db.entity.series;

/**
 * A series_history row as read back, with the playback position and the episode's length.
 */
public class SeriesHistoryRow extends SeriesHistoryEntity {
    public int position;
    public int totalTime;

    public SeriesHistoryRow(Long uid, long portalUid, int seriesId, int seasonId, int episodeId, int position,
                            int totalTime) {
        super(uid, portalUid, seriesId, seasonId, episodeId);
        this.position = position;
        this.totalTime = totalTime;
    }
}
