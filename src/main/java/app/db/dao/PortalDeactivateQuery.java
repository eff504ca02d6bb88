package app.db.dao;

import c1.t.a0;
import c1.t.f0;

public class PortalDeactivateQuery extends f0 {
    @Override // c1.t.f0
    public String c() {
        // Every portal but the bound uid gets is_active 0; a NULL argument matches no row.
        return "UPDATE portal SET is_active=0 WHERE uid<>?";
    }

    public PortalDeactivateQuery(PortalDao portalDao, a0 database) {
        super(database);
    }
}
