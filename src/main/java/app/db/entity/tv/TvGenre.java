/*
 * Holds one tv_genre row as plain public fields, filled once by the constructor in column order.
 */
package app.db.entity.tv;

/**
 * A favourite TV category of a portal (a row of tv_genre).
 */
public class TvGenre {
    public Long tvGenreId;
    public Long portalUid;
    public String alias;
    public String workerId;
    public String title;
    public boolean activeSub;
    public int censored;
    public int number;

    /**
     * Each argument goes to the field of the same name; tvGenreId and portalUid are boxed Longs,
     * so they may be null.
     */
    public TvGenre(Long tvGenreId, Long portalUid, String alias, String workerId, String title, boolean activeSub,
                   int censored, int number) {
        this.tvGenreId = tvGenreId;
        this.portalUid = portalUid;
        this.alias = alias;
        this.workerId = workerId;
        this.title = title;
        this.activeSub = activeSub;
        this.censored = censored;
        this.number = number;
    }
}
