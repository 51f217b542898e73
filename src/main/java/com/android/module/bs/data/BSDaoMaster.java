package com.android.module.bs.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.AppUtils2;

import db.StandardDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import dao.DaoMaster;

public final class BSDaoMaster extends DaoMaster {
    public BSDaoMaster(SQLiteDatabase sQLiteDatabase) {
        super(new StandardDatabase(sQLiteDatabase));

        a(BSRecordDao.class);
    }


    public final static class BSOpenHelper extends BSOpenHelperBase {
        public BSOpenHelper(Context context, String str) {
            super(context, str);
        }

        @Override
        public final void onUpgrade(Database database, int i, int i2) {
            String tag = AppUtils2.decode("","");

            StringBuilder sb = new StringBuilder();
            sb.append(AppUtils2.decode("",""));
            sb.append(i);
            sb.append(AppUtils2.decode("",""));
            sb.append(i2);
            sb.append(AppUtils2.decode("",""));
            Log.i(tag, sb.toString());

            String tableName = BSRecordDao.TABLENAME;
            database.b(AppUtils2.decode("","")+ AppUtils2.decode("","")+AppUtils2.decode("",""));
            b(database);
        }
    }

    public static abstract class BSOpenHelperBase extends DatabaseOpenHelper {

        public BSOpenHelperBase(Context context, String str) {
            super(context, str, 0);
        }

        @Override
        public final void b(Database database) {
            Log.i(AppUtils2.decode("",""), AppUtils2.decode("",""));
            String tableName = BSRecordDao.TABLENAME;
            database.b(AppUtils2.decode("","")+AppUtils2.decode("",""));
        }
    }
}
