/*
 * Maps HeartRateRecord objects to rows of the ALARM table through greenDAO's AbstractDao, keyed by
 * a Long id. createTable and dropTable build and remove the schema, and Properties gives each
 * column its position. bindValues writes an entity into an insert or update statement, and
 * readEntity fills an entity from a cursor row. The seven columns keep one order everywhere:
 * Properties ordinal n is bind position n+1 and cursor offset+n, so adding or moving a column
 * means changing every one of those places together. A null id is left unbound so SQLite assigns
 * one, and updateKeyAfterInsert copies it back into the entity.
 */
package com.android.module.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.dao.DaoSession;
import app.entity.HeartRateRecord;

/**
 * DAO for the reminder alarm table "ALARM".
 */
public class AlarmDao extends AbstractDao<HeartRateRecord, Long> {

    public static final String TABLENAME = "ALARM";

    /**
     * The first argument is the column's position, the boolean marks the primary key and the last
     * argument is the SQL column name; Id at 0 lines up with offset+0 in readEntity and IsDeleted
     * at 6 with offset+6.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(2, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Hour = new Property(3, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(4, int.class, "minute", false, "MINUTE");
        public final static Property RepeatDays = new Property(5, int.class, "repeatDays", false, "REPEAT_DAYS");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
    }

    public AlarmDao(DaoConfig config) {
        super(config);
    }

    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing; every column but
        // _id is NOT NULL, so each insert must bind all six.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CREATE_TIME\" INTEGER NOT NULL ," +
                "\"UPDATE_TIME\" INTEGER NOT NULL ," +
                "\"HOUR\" INTEGER NOT NULL ," +
                "\"MINUTE\" INTEGER NOT NULL ," +
                "\"REPEAT_DAYS\" INTEGER NOT NULL ," +
                "\"IS_DELETED\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateRecord entity) {
        // Earlier bindings are cleared first because a statement can be bound more than once;
        // without this, an entity with a null id would keep the id bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getRepeatDays());
        // The column is an INTEGER, so the flag goes in as 1 or 0, and readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(7, entity.isDeleted() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must keep the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTime());
        stmt.bindLong(3, entity.getUpdateTime());
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getRepeatDays());
        stmt.bindLong(7, entity.isDeleted() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HeartRateRecord readEntity(Cursor cursor, int offset) {
        HeartRateRecord entity = new HeartRateRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeartRateRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCreateTime(cursor.getLong(offset + 1));
        entity.setUpdateTime(cursor.getLong(offset + 2));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMinute(cursor.getInt(offset + 4));
        entity.setRepeatDays(cursor.getInt(offset + 5));
        entity.setDeleted(cursor.getShort(offset + 6) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(HeartRateRecord entity, long rowId) {
        // rowId is the id SQLite gave the new row, so once it is stored here hasKey returns true
        // for this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HeartRateRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HeartRateRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
