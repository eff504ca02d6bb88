package app.db.entity.series;

/**
 * The episode of a series last watched on a portal (a row of series_history).
 */
public class SeriesHistoryEntity {
    public Long uid;
    public long portalUid;
    public int seriesId;
    public int seasonId;
    public int episodeId;

    public SeriesHistoryEntity(Long uid, long portalUid, int seriesId, int seasonId, int episodeId) {
        this.uid = uid;
        this.portalUid = portalUid;
        this.seriesId = seriesId;
        this.seasonId = seasonId;
        this.episodeId = episodeId;
    }
}
