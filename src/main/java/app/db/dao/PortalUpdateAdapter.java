package app.db.dao;

import app.db.entity.Portal;

import c1.t.a0;
import c1.t.m;
import c1.v.a.f;

public class PortalUpdateAdapter extends m<Portal> {
    @Override
    public void e(f statement, Portal item) {
        Binder.bind(statement, item.uid, item.name, item.url, item.path, item.final_url, item.is_active, item.url_visible, item.uid);
    }

    @Override
    public String c() {
        return "UPDATE OR ABORT portal SET uid = ?,name = ?,url = ?,path = ?,final_url = ?,is_active = ?,url_visible = ? WHERE uid = ?";
    }

    public PortalUpdateAdapter(PortalDao dao, a0 database) {
        super(database);
    }
}
