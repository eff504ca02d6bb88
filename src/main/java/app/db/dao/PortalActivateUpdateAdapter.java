package app.db.dao;

import app.db.entity.Portal;

import c1.t.a0;
import c1.t.m;
import c1.v.a.f;

public class PortalActivateUpdateAdapter extends m<Portal> {
    @Override
    public void e(f statement, Portal item) {
        Binder.bind(statement, item.uid);
    }

    @Override
    public String c() {
        return "UPDATE portal SET is_active = 1 WHERE uid = ?";
    }

    public PortalActivateUpdateAdapter(PortalDao dao, a0 database) {
        super(database);
    }
}
