package app.db.entity;

/**
 * The row of fake_Stalker: the device MAC the portal knows and whether it is connected.
 */
public class Stalker {
    public Long uid;
    public String mac;
    public boolean isConnect;

    public Stalker(Long uid, String mac, boolean isConnect) {
        this.uid = uid;
        this.mac = mac;
        this.isConnect = isConnect;
    }
}
