package app.db.entity.vod;

/**
 * How far a movie was watched on a portal (a row of vod_watch_history).
 */
public class VodWatchHistoryEntity {
    public Long uid;
    public long portalUid;
    public long vodId;
    public long position;
    public long totalTime;

    public VodWatchHistoryEntity(Long uid, long portalUid, long vodId, long position, long totalTime) {
        this.uid = uid;
        this.portalUid = portalUid;
        this.vodId = vodId;
        this.position = position;
        this.totalTime = totalTime;
    }
}
