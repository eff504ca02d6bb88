package app.db.dao;

import app.db.entity.Portal;

import c1.t.a0;
import c1.t.n;
import c1.v.a.f;

public class PortalInsertAdapter extends n<Portal> {
    @Override
    public void e(f statement, Portal item) {
        Binder.bind(statement, item.uid, item.name, item.url, item.path, item.final_url, item.is_active, item.url_visible);
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO portal (uid,name,url,path,final_url,is_active,url_visible) VALUES (?,?,?,?,?,?,?)";
    }

    public PortalInsertAdapter(PortalDao dao, a0 database) {
        super(database);
    }
}
