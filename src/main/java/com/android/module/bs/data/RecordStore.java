package com.android.module.bs.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.settings.BsDaoSession;

import app.util.AppUtils2;

import query.QueryBuilder;
import query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.greendao.database.Database;

import dao.DaoMaster;
import dao.Property;

public final class RecordStore {
    public static BsDaoSession daoSession;

    public static void initialize(Context context) {
        try {
            if (daoSession != null) {
                return;
            }
            String string = AppUtils2.decode("","");
            SQLiteDatabase writableDatabase = new BSDaoMaster.BSOpenHelper(context, string).getWritableDatabase();
            DaoMaster daoMaster = new BSDaoMaster(writableDatabase);
            HashMap hashMap = daoMaster.b;
            Database database = daoMaster.a;
            BsDaoSession bsDaoSession = new BsDaoSession(database, hashMap);
            daoSession = bsDaoSession;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ArrayList queryRecords() {
        BsDaoSession bsDaoSession = daoSession;
        if (bsDaoSession == null) {
            return null;
        }
        BSRecordDao s = bsDaoSession.bsRecordDao;

        QueryBuilder queryBuilder = new QueryBuilder(s);
        queryBuilder.d(" DESC", BSRecordDao.Properties.RecordTime);
        queryBuilder.d(" DESC", BSRecordDao.Properties.IdByInsertTime);
        Property isDeleted = BSRecordDao.Properties.IsDeleted;
        Boolean valueOf = Boolean.FALSE;
        queryBuilder.e(new WhereCondition.PropertyCondition(isDeleted, valueOf));
        return queryBuilder.c();
    }
}
