/*
 * Maps SyncRecord objects to rows of one greenDAO table with twenty columns. Properties gives each
 * column an ordinal, and that ordinal is the cursor position readEntity reads; bindValues binds
 * the same field at ordinal plus one, because statement indexes are 1-based. Column 0 is the
 * primary key, held in the createTime field, and getKey, hasKey, readKey and updateKeyAfterInsert
 * all work on it. The two bindValues overloads must stay in step with each other and with
 * readEntity, or fields land in the wrong columns.
 */
package com.android.module.bs.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.settings.SyncRecord;

import app.util.AppUtils2;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public final class BSRecordDao extends AbstractDao<SyncRecord, Long> {
    /**
     * Table name shared with BSDaoMaster's create and upgrade helpers.
     */
    public static final String TABLENAME = AppUtils2.decode("","");

    /**
     * Column descriptors used by query builders. Ordinals run from 0 to 19 with no gaps, and each
     * ordinal is a cursor column. For example, RecordTime is ordinal 2: readEntity reads column 2,
     * and bindValues fills it from syncTime at bind index 3.
     */
    public static class Properties {
        public static final Property IdByInsertTime;
        public static final Property Temp1Integer;
        public static final Property Temp1Text;
        public static final Property Temp2Integer;
        public static final Property Temp2Text;
        public static final Property Temp3Integer;
        public static final Property Temp3Text;
        public static final Property Temp4Integer;
        public static final Property Temp4Text;
        public static final Property Temp5Integer;
        public static final Property Temp5Text;
        public static final Property Condition;
        public static final Property Age;
        public static final Property UserTag;
        public static final Property Gender;
        public static final Property BloodSugar;
        public static final Property IsDeleted;
        public static final Property OtherText;
        public static final Property DataChangesTime;
        public static final Property RecordTime;

        static {
            DataChangesTime = new Property(1, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            UserTag = new Property(6, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp1Text = new Property(10, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp2Text = new Property(11, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp3Text = new Property(12, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp4Text = new Property(13, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp5Text = new Property(14, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            // This is the only Property whose fourth argument is true, which marks it as the
            // primary key. Its ordinal 0 matches the column that readKey reads.
            IdByInsertTime = new Property(0, Long.class, AppUtils2.decode("",""), true, AppUtils2.decode("",""));
            RecordTime = new Property(2, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            // Primitive types mark columns whose fields are bound on every write with no null
            // check. Here that is weight, read back with getDouble.
            BloodSugar = new Property(3, Double.TYPE, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Condition = new Property(4, Integer.TYPE, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            // Stored as an integer: bindValues writes 1 or 0 from the enabled field, and
            // readEntity turns any nonzero short back into true.
            IsDeleted = new Property(5, Boolean.TYPE, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Age = new Property(7, Integer.TYPE, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Gender = new Property(8, Integer.TYPE, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            OtherText = new Property(9, String.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            // Columns 15 to 19 are typed Long.class and map in order to size, offset, length,
            // endTime and startTime.
            Temp1Integer = new Property(15, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp2Integer = new Property(16, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp3Integer = new Property(17, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp4Integer = new Property(18, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
            Temp5Integer = new Property(19, Long.class, AppUtils2.decode("",""), false, AppUtils2.decode("",""));
        }
    }

    /**
     * greenDAO builds this DAO from the config that BSDaoMaster registered.
     */
    public BSRecordDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    @Override
    protected final void bindValues(SQLiteStatement sQLiteStatement, SyncRecord bsRecord) {
        sQLiteStatement.clearBindings();
        Long createTime = bsRecord.createTime;
        if (createTime != null) {
            // A null createTime leaves the key column unbound, so it is written as NULL; after the
            // insert, updateKeyAfterInsert copies the returned row id into createTime.
            sQLiteStatement.bindLong(1, createTime);
        }
        Long updateTime = bsRecord.updateTime;
        if (updateTime != null) {
            sQLiteStatement.bindLong(2, updateTime);
        }
        Long syncTime = bsRecord.syncTime;
        if (syncTime != null) {
            sQLiteStatement.bindLong(3, syncTime);
        }
        // The next three are primitives and always bound. For example, enabled true becomes 1 at
        // index 6, which is column 5, the IsDeleted property.
        sQLiteStatement.bindDouble(4, bsRecord.weight);
        sQLiteStatement.bindLong(5, bsRecord.count);
        sQLiteStatement.bindLong(6, bsRecord.enabled ? 1 : 0);
        // Each nullable String is bound only when present. Otherwise it stays NULL and readEntity
        // reads it back as null through isNull.
        String userTag = bsRecord.title;
        if (userTag != null) {
            sQLiteStatement.bindString(7, userTag);
        }
        // kind and state are ints, always bound at indexes 8 and 9, which are columns 7 and 8.
        sQLiteStatement.bindLong(8, bsRecord.kind);
        sQLiteStatement.bindLong(9, bsRecord.state);
        String otherText = bsRecord.url;
        if (otherText != null) {
            sQLiteStatement.bindString(10, otherText);
        }
        String temp1Text = bsRecord.md5;
        if (temp1Text != null) {
            sQLiteStatement.bindString(11, temp1Text);
        }
        String temp2Text = bsRecord.fileName;
        if (temp2Text != null) {
            sQLiteStatement.bindString(12, temp2Text);
        }
        String temp3Text = bsRecord.host;
        if (temp3Text != null) {
            sQLiteStatement.bindString(13, temp3Text);
        }
        String temp4Text = bsRecord.token;
        if (temp4Text != null) {
            sQLiteStatement.bindString(14, temp4Text);
        }
        String temp5Text = bsRecord.account;
        if (temp5Text != null) {
            sQLiteStatement.bindString(15, temp5Text);
        }
        // The five Long fields fill indexes 16 to 20, which are columns 15 to 19, and any null one
        // is skipped.
        Long temp1Integer = bsRecord.size;
        if (temp1Integer != null) {
            sQLiteStatement.bindLong(16, temp1Integer);
        }
        Long temp2Integer = bsRecord.offset;
        if (temp2Integer != null) {
            sQLiteStatement.bindLong(17, temp2Integer);
        }
        Long temp3Integer = bsRecord.length;
        if (temp3Integer != null) {
            sQLiteStatement.bindLong(18, temp3Integer);
        }
        Long temp4Integer = bsRecord.endTime;
        if (temp4Integer != null) {
            sQLiteStatement.bindLong(19, temp4Integer);
        }
        Long temp5Integer = bsRecord.startTime;
        if (temp5Integer != null) {
            sQLiteStatement.bindLong(20, temp5Integer);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement databaseStatement, SyncRecord bsRecord) {
        databaseStatement.clearBindings();
        Long createTime = bsRecord.createTime;
        if (createTime != null) {
            databaseStatement.bindLong(1, createTime);
        }
        Long updateTime = bsRecord.updateTime;
        if (updateTime != null) {
            databaseStatement.bindLong(2, updateTime);
        }
        Long syncTime = bsRecord.syncTime;
        if (syncTime != null) {
            databaseStatement.bindLong(3, syncTime);
        }
        databaseStatement.bindDouble(4, bsRecord.weight);
        databaseStatement.bindLong(5, bsRecord.count);
        databaseStatement.bindLong(6, bsRecord.enabled ? 1 : 0);
        String userTag = bsRecord.title;
        if (userTag != null) {
            databaseStatement.bindString(7, userTag);
        }
        databaseStatement.bindLong(8, bsRecord.kind);
        databaseStatement.bindLong(9, bsRecord.state);
        String otherText = bsRecord.url;
        if (otherText != null) {
            databaseStatement.bindString(10, otherText);
        }
        String temp1Text = bsRecord.md5;
        if (temp1Text != null) {
            databaseStatement.bindString(11, temp1Text);
        }
        String temp2Text = bsRecord.fileName;
        if (temp2Text != null) {
            databaseStatement.bindString(12, temp2Text);
        }
        String temp3Text = bsRecord.host;
        if (temp3Text != null) {
            databaseStatement.bindString(13, temp3Text);
        }
        String temp4Text = bsRecord.token;
        if (temp4Text != null) {
            databaseStatement.bindString(14, temp4Text);
        }
        String temp5Text = bsRecord.account;
        if (temp5Text != null) {
            databaseStatement.bindString(15, temp5Text);
        }
        Long temp1Integer = bsRecord.size;
        if (temp1Integer != null) {
            databaseStatement.bindLong(16, temp1Integer);
        }
        Long temp2Integer = bsRecord.offset;
        if (temp2Integer != null) {
            databaseStatement.bindLong(17, temp2Integer);
        }
        Long temp3Integer = bsRecord.length;
        if (temp3Integer != null) {
            databaseStatement.bindLong(18, temp3Integer);
        }
        Long temp4Integer = bsRecord.endTime;
        if (temp4Integer != null) {
            databaseStatement.bindLong(19, temp4Integer);
        }
        Long temp5Integer = bsRecord.startTime;
        if (temp5Integer != null) {
            databaseStatement.bindLong(20, temp5Integer);
        }
    }

    @Override
    public final Long getKey(SyncRecord bsRecord) {
        // The key is createTime, and a null record gives a null key rather than throwing.
        return bsRecord != null ? bsRecord.createTime : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows by key for this entity.
        return true;
    }

    @Override
    public final SyncRecord readEntity(Cursor cursor, int offset) {
        // Reads columns 0 to 19 by fixed position. Nullable Long and String columns become null
        // when isNull is true, while double and int columns are read directly, so a NULL there
        // comes back as 0. Column 5 becomes a boolean through getShort != 0.
        return new SyncRecord(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1)), cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2)), cursor.getDouble(3), cursor.getInt(4), cursor.getShort(5) != 0, cursor.isNull(6) ? null : cursor.getString(6), cursor.getInt(7), cursor.getInt(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getString(11), cursor.isNull(12) ? null : cursor.getString(12), cursor.isNull(13) ? null : cursor.getString(13), cursor.isNull(14) ? null : cursor.getString(14), cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15)), cursor.isNull(16) ? null : Long.valueOf(cursor.getLong(16)), cursor.isNull(17) ? null : Long.valueOf(cursor.getLong(17)), cursor.isNull(18) ? null : Long.valueOf(cursor.getLong(18)), cursor.isNull(19) ? null : Long.valueOf(cursor.getLong(19)));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0, the same column readEntity puts into createTime.
        return cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    protected final Long updateKeyAfterInsert(SyncRecord obj, long j) {
        // After an insert, the row id greenDAO receives is stored as the key. For example, an
        // insert returning 42 sets createTime to 42, and hasKey is true from then on.
        obj.createTime = Long.valueOf(j);
        return Long.valueOf(j);
    }
    @Override
    public final void readEntity(Cursor cursor, SyncRecord entity, int offset) {
        // Builds a fresh record from the cursor and copies each field into the caller's instance,
        // so an existing object is refreshed in place without replacing the reference.
        SyncRecord read = readEntity(cursor, offset);
        entity.createTime = read.createTime;
        entity.updateTime = read.updateTime;
        entity.syncTime = read.syncTime;
        entity.weight = read.weight;
        entity.count = read.count;
        entity.enabled = read.enabled;
        entity.title = read.title;
        entity.kind = read.kind;
        entity.state = read.state;
        entity.url = read.url;
        entity.md5 = read.md5;
        entity.fileName = read.fileName;
        entity.host = read.host;
        entity.token = read.token;
        entity.account = read.account;
        entity.size = read.size;
        entity.offset = read.offset;
        entity.length = read.length;
        entity.endTime = read.endTime;
        entity.startTime = read.startTime;
    }

    @Override
    public final boolean hasKey(SyncRecord entity) {
        // A record counts as persisted only once createTime is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.createTime != null;
    }
}
