/*
 * Builds the one DAO of the weight/BMI database for a session. It clones the master's config for
 * BMIDataBeanDao, gives the clone the requested identity scope and registers the DAO for
 * BMIDataBean, so the session's generic calls reach it.
 */
package com.android.module.bmi.db.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** greenDAO session of the weight/BMI database. */
public class DaoSession extends AbstractDaoSession {
    public final BMIDataBeanDao bMIDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone keeps the identity scope per session rather than on the master's shared
        // config.
        DaoConfig config = daoConfigMap.get(BMIDataBeanDao.class).clone();
        config.initIdentityScope(type);
        bMIDataBeanDao = new BMIDataBeanDao(config, this);
        registerDao(com.android.module.bmi.db.BMIDataBean.class, bMIDataBeanDao);
    }

    public BMIDataBeanDao getBMIDataBeanDao() {
        return bMIDataBeanDao;
    }
}
