package app.db.dao;

import app.db.entity.Stalker;
import c1.t.a0;
import c1.t.m;
import c1.v.a.f;

public class StalkerUpdateAdapter extends m {
    @Override
    public String c() {
        // OR REPLACE turns a uniqueness clash during this update into removal of the other row
        // instead of an error.
        return "UPDATE OR REPLACE `fake_Stalker` SET `uid` = ?,`mac` = ?,`isConnect` = ? WHERE `uid` = ?";
    }

    @Override // c1.t.m
    public void e(f statement, Object obj) {
        Stalker stalker = (Stalker) obj;
        Long uid = stalker.uid;
        if (uid == null) {
            statement.w(1);
        } else {
            statement.J(1, uid.longValue());
        }
        String mac = stalker.mac;
        if (mac == null) {
            statement.w(2);
        } else {
            statement.p(2, mac);
        }
        // isConnect has no null case; true binds 1 and false binds 0.
        statement.J(3, stalker.isConnect ? 1 : 0);
        // The uid is bound a second time for the WHERE clause
        Long whereUid = stalker.uid;
        // A null uid binds NULL here, and `uid` = NULL matches no row, so nothing is updated.
        if (whereUid == null) {
            statement.w(4);
        } else {
            statement.J(4, whereUid.longValue());
        }
    }

    public StalkerUpdateAdapter(PortalDao portalDao, a0 database) {
        super(database);
    }
}
