/*
 * Keeps one process-wide DaoSession in a static field. init opens the database once, and later
 * calls return early. loadRecords queries through that session.
 */
package com.android.module.bp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.bp.viewmodel.DaoSession;
import app.bp.viewmodel.HealthRecord;

import app.util.AppUtils2;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;

public final class DaoManager {

	public static DaoSession daoSession;

	public static void init(Context context) {
		try {
			if (daoSession != null) {
				return;
			}
			String db = AppUtils2.decode("", "");
			BPDaoSession.BPOpenHelper openHelper = new BPDaoSession.BPOpenHelper(context, db);
			SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
			BPDaoSession daoSessionIn = new BPDaoSession(writableDatabase);
			daoSession = daoSessionIn.newSession();
		} catch (final Exception e) {
			// A failure is only printed, which leaves daoSession null, so loadRecords returns null
			// and a later init call tries again.
			e.printStackTrace();
		}
	}

	/**
	 * Returns records whose IsDeleted column is false, newest RecordTime first. Before a
	 * successful init it returns null, not an empty list.
	 */
	public static ArrayList<HealthRecord> loadRecords() {
		if (daoSession == null) {
			return null;
		}
		QueryBuilder<HealthRecord> queryBuilder = daoSession.bpRecordDao.queryBuilder();
		queryBuilder.orderDesc(BPRecordDao.Properties.RecordTime);
		queryBuilder.where(BPRecordDao.Properties.IsDeleted.eq(Boolean.FALSE));
		return (ArrayList<HealthRecord>) queryBuilder.list();
	}
}
