/*
 * Holds the alarm DAO for one session, built from the master's config map with its own identity
 * scope.
 */
package app.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.entity.HeartRateRecord;
import com.android.module.framework.db.AlarmDao;

/**
 * Session on the reminder alarm database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig alarmDaoConfig;

    private final AlarmDao alarmDao;

    public DaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        this(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up here out of the master's shared config, so
        // sessions don't share cached entities.
        alarmDaoConfig = daoConfigMap.get(AlarmDao.class).clone();
        alarmDaoConfig.initIdentityScope(type);

        alarmDao = new AlarmDao(alarmDaoConfig, this);

        // Registering the DAO under HeartRateRecord lets the session's generic entity calls route
        // HeartRateRecord objects to it.
        registerDao(HeartRateRecord.class, alarmDao);
    }

    public AlarmDao getAlarmDao() {
        return alarmDao;
    }
}
