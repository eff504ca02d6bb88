package app.db.dao;

/**
 * The portal DAO as repositories hold it; callers cast it to PortalDao.
 */
public interface PortalDaoContract {
}
