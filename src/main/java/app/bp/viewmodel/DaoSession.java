package app.bp.viewmodel;

import com.android.module.bp.data.BPRecordDao;

import java.util.HashMap;
import java.util.Map;

import ka.n0_2;

public final class DaoSession extends n0_2 {
    public final BPRecordDao bpRecordDao;

    public DaoSession(org.greenrobot.greendao.database.a_2 db, HashMap daoConfigMap) {
        super(db);
        bm.a_2 daoConfig = (bm.a_2) daoConfigMap.get(BPRecordDao.class);
        daoConfig = new bm.a_2(daoConfig);
        daoConfig.a();
        bpRecordDao = new BPRecordDao(daoConfig);
        ((Map) a_5).put(HealthRecord.class, bpRecordDao);
    }
}
