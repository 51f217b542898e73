/*
 * Holds one static BsDaoSession and reads records through it. initialize opens the database and
 * builds the session, and queryRecords uses that session. queryRecords returns null until
 * initialize has succeeded.
 */
package com.android.module.bs.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.settings.BsDaoSession;

import app.util.AppUtils2;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;

public final class RecordStore {
    public static BsDaoSession daoSession;

    public static void initialize(Context context) {
        try {
            // A call after a successful initialize returns early. Any failure while opening is
            // only printed, which leaves daoSession null.
            if (daoSession != null) {
                return;
            }
            String string = AppUtils2.decode("","");
            SQLiteDatabase writableDatabase = new BSDaoMaster.BSOpenHelper(context, string).getWritableDatabase();
            BSDaoMaster daoMaster = new BSDaoMaster(writableDatabase);
            BsDaoSession bsDaoSession = daoMaster.newSession();
            daoSession = bsDaoSession;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns rows whose column 5 is false, meaning enabled was false when bound. Rows come newest
     * first by RecordTime (column 2), with ties broken by the column 0 key in descending order.
     */
    public static ArrayList queryRecords() {
        BsDaoSession bsDaoSession = daoSession;
        if (bsDaoSession == null) {
            return null;
        }
        BSRecordDao recordDao = bsDaoSession.recordDao;

        QueryBuilder queryBuilder = recordDao.queryBuilder();
        queryBuilder.orderDesc(BSRecordDao.Properties.RecordTime);
        queryBuilder.orderDesc(BSRecordDao.Properties.IdByInsertTime);
        queryBuilder.where(BSRecordDao.Properties.IsDeleted.eq(Boolean.FALSE));
        // The result is copied into a new ArrayList, so callers get a list separate from the one
        // the query builder returned.
        return new ArrayList(queryBuilder.list());
    }
}
