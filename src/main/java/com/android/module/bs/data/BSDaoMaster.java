/*
 * Opens the record database at schema version 1 and hands out DAO sessions over it. BSOpenHelper,
 * through its base BSOpenHelperBase, supplies the create and upgrade steps for the BSRecordDao
 * table. BSDaoMaster wraps the already-open SQLiteDatabase and registers BSRecordDao, so a helper
 * must be opened before the master is built. newSession builds a BsDaoSession from the shared
 * connection and the registered DAO config map.
 */
package com.android.module.bs.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.AppUtils2;

import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.HashMap;

import app.settings.BsDaoSession;

public final class BSDaoMaster extends AbstractDaoMaster {
    public BSDaoMaster(SQLiteDatabase sQLiteDatabase) {
        // Schema version 1 is the same number BSOpenHelperBase passes to its helper, and
        // registering BSRecordDao adds its config to daoConfigMap for sessions to use.
        super(new StandardDatabase(sQLiteDatabase), 1);

        registerDaoClass(BSRecordDao.class);
    }

    @Override
    public BsDaoSession newSession() {
        // The raw cast is there because BsDaoSession's constructor takes a HashMap, not the base
        // class's map type.
        return new BsDaoSession(db, (HashMap) daoConfigMap);
    }

    @Override
    public BsDaoSession newSession(IdentityScopeType type) {
        // The requested identity scope type is ignored, so every session is built the same way as
        // the no-argument form.
        return newSession();
    }


    public final static class BSOpenHelper extends BSOpenHelperBase {
        public BSOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onUpgrade(Database database, int oldVersion, int newVersion) {
            String tag = AppUtils2.decode("","");

            StringBuilder sb = new StringBuilder();
            sb.append(AppUtils2.decode("",""));
            sb.append(oldVersion);
            sb.append(AppUtils2.decode("",""));
            sb.append(newVersion);
            sb.append(AppUtils2.decode("",""));
            Log.i(tag, sb.toString());

            String tableName = BSRecordDao.TABLENAME;
            // One SQL statement runs first, then onCreate, so an upgrade ends by creating the
            // table again within the same call.
            database.execSQL(AppUtils2.decode("","")+ AppUtils2.decode("","")+AppUtils2.decode("",""));
            onCreate(database);
        }
    }

    public static abstract class BSOpenHelperBase extends DatabaseOpenHelper {

        public BSOpenHelperBase(Context context, String name) {
            // Version 1 goes to the open helper, which calls onUpgrade when a stored database
            // carries a lower version.
            super(context, name, 1);
        }

        @Override
        public final void onCreate(Database database) {
            Log.i(AppUtils2.decode("",""), AppUtils2.decode("",""));
            String tableName = BSRecordDao.TABLENAME;
            database.execSQL(AppUtils2.decode("","")+AppUtils2.decode("",""));
        }
    }
}
