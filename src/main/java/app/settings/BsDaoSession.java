/*
 * Creates a greenDAO session with one DAO, built from a clone of the BSRecordDao config given a
 * session identity scope, and registers it under SyncRecord.
 */
package app.settings;

import com.android.module.bs.data.BSRecordDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

public final class BsDaoSession extends AbstractDaoSession {

    public final BSRecordDao recordDao;

    public BsDaoSession(Database db, HashMap daoConfigMap) {
        super(db);
        // The clone leaves the shared map entry unchanged; a missing entry throws
        // NullPointerException.
        DaoConfig recordDaoConfig = ((DaoConfig) daoConfigMap.get(BSRecordDao.class)).clone();
        recordDaoConfig.initIdentityScope(org.greenrobot.greendao.identityscope.IdentityScopeType.Session);
        recordDao = new BSRecordDao(recordDaoConfig);
        // registers the DAO for its entity class
        registerDao(SyncRecord.class, recordDao);
    }
}
