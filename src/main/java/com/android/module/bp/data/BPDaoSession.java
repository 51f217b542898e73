/*
 * Wires greenDAO to one SQLite table. BPOpenHelper opens the database file and runs the table
 * creation or upgrade statements. BPDaoSession wraps the open database at schema version 1,
 * registers BPRecordDao and hands out DaoSession objects. Callers open the helper first, build
 * BPDaoSession from its writable database, and then call newSession(), as DaoManager does.
 */
package com.android.module.bp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.AppUtils2;

import app.bp.viewmodel.DaoSession;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public final class BPDaoSession extends AbstractDaoMaster {
	public BPDaoSession(SQLiteDatabase db) {
		// Version 1 matches the number BPOpenHelperBase gives the helper, and registerDaoClass
		// adds BPRecordDao's DaoConfig to daoConfigMap, which newSession later copies.
		super(new StandardDatabase(db), 1);
		registerDaoClass(BPRecordDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Each session gets a new HashMap holding the registered configs, so changes to one
		// session's map leave the master's map as it was.
		return new DaoSession(db, new java.util.HashMap(daoConfigMap));
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return newSession();
	}

	public static final class BPOpenHelper extends BPOpenHelperBase {
		public BPOpenHelper(Context context, String name) {
			super(context, name);
		}

		@Override
		public final void onUpgrade(Database db, int oldVersion, int newVersion) {
			Log.i(AppUtils2.decode("", ""),
					AppUtils2.decode("", "")
							+ oldVersion + AppUtils2.decode("", "") + newVersion + AppUtils2.decode("", ""));

			String tableName = BPRecordDao.TABLENAME;
			db.execSQL(AppUtils2.decode("", "")
					+ AppUtils2.decode("", "")
					+ AppUtils2.decode("", "") );
			onCreate(db);
		}
	}

	public static abstract class BPOpenHelperBase extends DatabaseOpenHelper {
		public BPOpenHelperBase(Context context, String name) {
			super(context, name, 1);
		}

		@Override
		public final void onCreate(Database db) {
			Log.i(AppUtils2.decode("", ""),
					AppUtils2.decode("", ""));
			String tableName = BPRecordDao.TABLENAME;
			db.execSQL(AppUtils2.decode("", "")
					+ AppUtils2.decode("", ""));

		}

	}

}
