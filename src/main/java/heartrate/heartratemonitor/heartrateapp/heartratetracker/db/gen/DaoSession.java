/*
 * Exposes the session's HeartRateInfoDao, built from its own config whose identity scope is set to
 * the requested type. The DAO is registered for HeartRateInfo so that the base session's generic
 * entity methods can reach it.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo;

import java.util.Map;

/** Session of the heart-rate record database. */
public class DaoSession extends AbstractDaoSession {
    private final HeartRateInfoDao heartRateInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned before initIdentityScope, so the scope is set on the clone and not
        // on the map's config. get returns null, and clone then throws, if HeartRateInfoDao was
        // never registered in the map.
        DaoConfig config = daoConfigMap.get(HeartRateInfoDao.class).clone();
        config.initIdentityScope(type);
        heartRateInfoDao = new HeartRateInfoDao(config);
        registerDao(HeartRateInfo.class, heartRateInfoDao);
    }

    public HeartRateInfoDao getHeartRateInfoDao() {
        return heartRateInfoDao;
    }
}
