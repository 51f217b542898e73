package com.android.module.bp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.bp.viewmodel.DaoSession;
import app.bp.viewmodel.HealthRecord;

import app.util.AppUtils2;

import cm.g_2;
import cm.i_2;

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
			daoSession = new DaoSession(daoSessionIn.a, daoSessionIn.b);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HealthRecord> loadRecords() {
		if (daoSession == null) {
			return null;
		}
		g_2<HealthRecord> queryBuilder = new g_2<>(daoSession.bpRecordDao);
		queryBuilder.d(" DESC", BPRecordDao.Properties.RecordTime);
		queryBuilder.e(new i_2.b_2(BPRecordDao.Properties.IsDeleted, Boolean.FALSE));
		return (ArrayList<HealthRecord>) queryBuilder.c();
	}
}
