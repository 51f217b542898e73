/*
 * Builds the session's single DAO, a BPRecordDao, from the config supplied for it and registers it
 * so the greenDAO session's generic entity calls can reach it.
 */
package app.bp.viewmodel;

import com.android.module.bp.data.BPRecordDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {
    public final BPRecordDao bpRecordDao;

    public DaoSession(Database db, HashMap daoConfigMap) {
        super(db);
        DaoConfig daoConfig = (DaoConfig) daoConfigMap.get(BPRecordDao.class);
        // Works on a copy so the Session identity scope set next belongs to this session alone;
        // that scope makes repeated loads of one key within the session return the same cached
        // entity.
        daoConfig = new DaoConfig(daoConfig);
        daoConfig.initIdentityScope(IdentityScopeType.Session);
        bpRecordDao = new BPRecordDao(daoConfig);
        // Entities of class HealthRecord handed to the session's generic methods are routed to
        // this DAO.
        registerDao(HealthRecord.class, bpRecordDao);
    }
}
