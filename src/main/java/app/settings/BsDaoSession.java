package app.settings;

import com.android.module.bs.data.BSRecordDao;

import java.util.HashMap;
import java.util.Map;

import ka.n0_2;
import org.greenrobot.greendao.database.Database;

public final class BsDaoSession extends n0_2 {

    public final BSRecordDao recordDao;

    public BsDaoSession(Database db, HashMap daoConfigMap) {
        super(db);
        bm.a_2 recordDaoConfig = new bm.a_2((bm.a_2) daoConfigMap.get(BSRecordDao.class));
        recordDaoConfig.a();
        recordDao = new BSRecordDao(recordDaoConfig);
        // registers the DAO for its entity class
        ((Map) a_5).put(SyncRecord.class, recordDao);
    }
}
