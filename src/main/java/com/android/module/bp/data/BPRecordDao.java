/*
 * Maps HealthRecord objects to 26 columns of one table for greenDAO. Properties gives each column
 * an ordinal from 0 to 25, both bindValues overloads write an entity into statement slots 1 to 26
 * in that same order, and readEntity rebuilds one from cursor columns 0 to 25, so all four lists
 * must change together. The createTime field is the primary key: getKey and hasKey inspect it,
 * readKey reads it back, and updateKeyAfterInsert fills it with the new SQLite row ID.
 */
package com.android.module.bp.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.util.AppUtils2;

import app.bp.viewmodel.HealthRecord;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the type of createTime, the field that getKey, hasKey, readKey and
 * updateKeyAfterInsert all work on.
 */
public final class BPRecordDao extends AbstractDao<HealthRecord, Long> {

    /**
     * Properties of entity HealthRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only ordinal 0 passes true as the primary-key flag, which makes it the column that
         * readKey reads from position 0.
         */
        public final static Property IdByInsertTime =
                new Property(0, Long.class, AppUtils2.decode("", ""), true,
                             AppUtils2.decode("", ""));

        /**
         *
         * 数据修改时间戳
         */
        public final static Property DataChangesTime =
                new Property(1, Long.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));

        /**
         *
         * 测量记录的时间戳
         */
        public final static Property RecordTime =
                new Property(2, Long.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        /**
         * Ordinals 3 to 6 and 8 to 9 use primitive types, and bindValues always binds these slots
         * while readEntity reads them with no null check.
         */
        public final static Property Systolic =
                new Property(3, int.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        public final static Property Diastolic =
                new Property(4, int.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        public final static Property Pulse =
                new Property(5, int.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        /**
         * Stored as an integer: bindValues writes 1 for true and 0 for false, readEntity treats
         * any non-zero value as true, and DaoManager filters on it with Boolean.FALSE.
         */
        public final static Property IsDeleted =
                new Property(6, boolean.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        /**
         * Ordinal 7 is nullable text, which bindValues fills from the note field in slot 8.
         */
        public final static Property UserTag =
                new Property(7, String.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));

        public final static Property Age =
                new Property(8, int.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        public final static Property Gender =
                new Property(9, int.class, AppUtils2.decode("", ""), false,
                             AppUtils2.decode("", ""));
        
        /**
         * Ordinals 10 to 15 are nullable text columns, bound in slots 11 to 16 from label, source,
         * unit, category, region and owner in that order.
         */
        public final static Property OtherText =
            new Property(10, String.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

                             
        public final static Property Temp1Text =
            new Property(11, String.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

                        
        public final static Property Temp2Text =
            new Property(12, String.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

                       
        public final static Property Temp3Text =
            new Property(13, String.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property Temp4Text =
            new Property(14, String.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property Temp5Text =
            new Property(15, String.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));
        
        /**
         * Ordinals 16 to 25 are nullable Long columns, including the TempBoolean ones, which are
         * also declared Long. bindValues fills them in slots 17 to 26 from startTime through
         * yearEnd.
         */
        public final static Property Temp1Integer =
            new Property(16, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property Temp2Integer =
            new Property(17, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property Temp3Integer =
            new Property(18, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property Temp4Integer =
            new Property(19, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property Temp5Integer =
            new Property(20, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property TempBoolean1 =
            new Property(21, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property TempBoolean2 =
            new Property(22, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property TempBoolean3 =
            new Property(23, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property TempBoolean4 =
            new Property(24, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));

        public final static Property TempBoolean5 =
            new Property(25, Long.class, AppUtils2.decode("", ""), false,
                         AppUtils2.decode("", ""));
    }


    public BPRecordDao(DaoConfig config) {
        super(config);
    }

    @Override
	public final void bindValues(SQLiteStatement stmt, HealthRecord entity) {
		stmt.clearBindings();

		// Slot numbers are one-based, one more than the Property ordinal, so createTime, ordinal
		// 0, goes to slot 1.
		Long createTime = entity.createTime;
		if (createTime != null) {
			stmt.bindLong(1, createTime);
		}

		Long updateTime = entity.updateTime;
		if (updateTime != null) {
			stmt.bindLong(2, updateTime);
		}

		Long syncTime = entity.syncTime;
		if (syncTime != null) {
			stmt.bindLong(3, syncTime);
		}
		// Primitive fields are bound without a check, so these slots always receive a value.
		stmt.bindLong(4, entity.highLimit);
		stmt.bindLong(5, entity.warnLimit);
		stmt.bindLong(6, entity.lowLimit);
		stmt.bindLong(7, entity.flagged ? 1L : 0L);

		String userTag = entity.note;
		if (userTag != null) {
			stmt.bindString(8, userTag);
		}
		stmt.bindLong(9, entity.status);
		stmt.bindLong(10, entity.retryCount);

		String label = entity.label;
		if (label != null) {
			stmt.bindString(11, label);
		}
		
		String source = entity.source;
		if (source != null) {
			stmt.bindString(12, source);
		}
		String unit = entity.unit;
		if (unit != null) {
			stmt.bindString(13, unit);
		}
		String category = entity.category;
		if (category != null) {
			stmt.bindString(14, category);
		}
		String region = entity.region;
		if (region != null) {
			stmt.bindString(15, region);
		}
		String owner = entity.owner;
		if (owner != null) {
			stmt.bindString(16, owner);
		}
		Long startTime = entity.startTime;
		if (startTime != null) {
			stmt.bindLong(17, startTime);
		}
		Long endTime = entity.endTime;
		if (endTime != null) {
			stmt.bindLong(18, endTime);
		}
		Long dayStart = entity.dayStart;
		if (dayStart != null) {
			stmt.bindLong(19, dayStart);
		}
		Long dayEnd = entity.dayEnd;
		if (dayEnd != null) {
			stmt.bindLong(20, dayEnd);
		}
		Long weekStart = entity.weekStart;
		if (weekStart != null) {
			stmt.bindLong(21, weekStart);
		}
		Long weekEnd = entity.weekEnd;
		if (weekEnd != null) {
			stmt.bindLong(22, weekEnd);
		}
		Long monthStart = entity.monthStart;
		if (monthStart != null) {
			stmt.bindLong(23, monthStart);
		}
		Long monthEnd = entity.monthEnd;
		if (monthEnd != null) {
			stmt.bindLong(24, monthEnd);
		}
		Long yearStart = entity.yearStart;
		if (yearStart != null) {
			stmt.bindLong(25, yearStart);
		}
		Long yearEnd = entity.yearEnd;
		if (yearEnd != null) {
			stmt.bindLong(26, yearEnd);
		}
	}
    @Override
    public final void bindValues(DatabaseStatement stmt, HealthRecord other) {
 
        stmt.clearBindings();
 
        Long createTime = other.createTime;
        if (createTime != null) {
            stmt.bindLong(1, createTime);
        }
 
        Long updateTime = other.updateTime;
        if (updateTime != null) {
            stmt.bindLong(2, updateTime);
        }
 
        Long syncTime = other.syncTime;
        if (syncTime != null) {
            stmt.bindLong(3, syncTime);
        }
 
        stmt.bindLong(4, other.highLimit);
        stmt.bindLong(5, other.warnLimit);
        stmt.bindLong(6, other.lowLimit);
        stmt.bindLong(7, other.flagged ? 1L : 0L);
 
        String userTag = other.note;
        if (userTag != null) {
            stmt.bindString(8, userTag);
        }
        stmt.bindLong(9, other.status);
        stmt.bindLong(10, other.retryCount);
        
        
        String label = other.label;
        if (label != null) {
            stmt.bindString(11, label);
        }
        String source = other.source;
        if (source != null) {
            stmt.bindString(12, source);
        }
        String unit = other.unit;
        if (unit != null) {
            stmt.bindString(13, unit);
        }
        String category = other.category;
        if (category != null) {
            stmt.bindString(14, category);
        }
        String region = other.region;
        if (region != null) {
            stmt.bindString(15, region);
        }
        String owner = other.owner;
        if (owner != null) {
            stmt.bindString(16, owner);
        }
        Long startTime = other.startTime;
        if (startTime != null) {
            stmt.bindLong(17, startTime);
        }
        Long endTime = other.endTime;
        if (endTime != null) {
            stmt.bindLong(18, endTime);
        }
        Long dayStart = other.dayStart;
        if (dayStart != null) {
            stmt.bindLong(19, dayStart);
        }
        Long dayEnd = other.dayEnd;
        if (dayEnd != null) {
            stmt.bindLong(20, dayEnd);
        }
        Long weekStart = other.weekStart;
        if (weekStart != null) {
            stmt.bindLong(21, weekStart);
        }
        Long weekEnd = other.weekEnd;
        if (weekEnd != null) {
            stmt.bindLong(22, weekEnd);
        }
        Long monthStart = other.monthStart;
        if (monthStart != null) {
            stmt.bindLong(23, monthStart);
        }
        Long monthEnd = other.monthEnd;
        if (monthEnd != null) {
            stmt.bindLong(24, monthEnd);
        }
        Long yearStart = other.yearStart;
        if (yearStart != null) {
            stmt.bindLong(25, yearStart);
        }
        Long yearEnd = other.yearEnd;
        if (yearEnd != null) {
            stmt.bindLong(26, yearEnd);
        }
    }

    @Override
    public final Long getKey(HealthRecord entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.createTime : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh stored rows of this entity.
        return true;
    }

    @Override
    public final boolean hasKey(HealthRecord entity) {
        // An entity counts as stored once createTime is set, which updateKeyAfterInsert does after
        // every insert.
        return entity.createTime != null;
    }

    @Override
    public final void readEntity(Cursor cursor, HealthRecord entity, int offset) {
        HealthRecord read = readEntity(cursor, offset);
        entity.createTime = read.createTime;
        entity.updateTime = read.updateTime;
        entity.syncTime = read.syncTime;
        entity.highLimit = read.highLimit;
        entity.warnLimit = read.warnLimit;
        entity.lowLimit = read.lowLimit;
        entity.flagged = read.flagged;
        entity.note = read.note;
        entity.status = read.status;
        entity.retryCount = read.retryCount;
        entity.label = read.label;
        entity.source = read.source;
        entity.unit = read.unit;
        entity.category = read.category;
        entity.region = read.region;
        entity.owner = read.owner;
        entity.startTime = read.startTime;
        entity.endTime = read.endTime;
        entity.dayStart = read.dayStart;
        entity.dayEnd = read.dayEnd;
        entity.weekStart = read.weekStart;
        entity.weekEnd = read.weekEnd;
        entity.monthStart = read.monthStart;
        entity.monthEnd = read.monthEnd;
        entity.yearStart = read.yearStart;
        entity.yearEnd = read.yearEnd;
    }

    @Override
    public final HealthRecord readEntity(Cursor cursor, int offset) {
        // Builds the entity through its 26-argument constructor in column order. Nullable columns
        // are checked with isNull first because getLong and getString on their own cannot signal a
        // missing value as a Java null for Long fields. Primitive columns 3 to 6, 8 and 9 are read
        // directly.
        HealthRecord entity = new HealthRecord(cursor.isNull(0) ? null : cursor.getLong(0), //创建时间
                cursor.isNull(1) ? null : cursor.getLong(1), // 数据修改时间
                cursor.isNull(2) ? null : cursor.getLong(2), // 测量记录的时间戳
                cursor.getInt(3), // 高压
                cursor.getInt(4), // 从压
                cursor.getInt(5), // 脉搏
                cursor.getShort(6) != 0,
                cursor.isNull(7) ? null : cursor.getString(7),
                cursor.getInt(8),
                cursor.getInt(9),                
                cursor.isNull(10) ? null : cursor.getString(10),
                cursor.isNull(11) ? null : cursor.getString(11),
                cursor.isNull(12) ? null : cursor.getString(12),
                cursor.isNull(13) ? null : cursor.getString(13),
                cursor.isNull(14) ? null : cursor.getString(14),
                cursor.isNull(15) ? null : cursor.getString(15),
                cursor.isNull(16) ? null : cursor.getLong(16),
                cursor.isNull(17) ? null : cursor.getLong(17),
                cursor.isNull(18) ? null : cursor.getLong(18),
                cursor.isNull(19) ? null : cursor.getLong(19),
                cursor.isNull(20) ? null : cursor.getLong(20),
                cursor.isNull(21) ? null : cursor.getLong(21),
                cursor.isNull(22) ? null : cursor.getLong(22),
                cursor.isNull(23) ? null : cursor.getLong(23),
                cursor.isNull(24) ? null : cursor.getLong(24),
                cursor.isNull(25) ? null : cursor.getLong(25)

        );
        return entity;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Column 0 is the primary-key column; a NULL there gives a null key.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }

    @Override
    public final Long updateKeyAfterInsert(HealthRecord arg, long rowId) {
        // greenDAO passes the row ID of the newly inserted row. Storing it in createTime makes
        // hasKey true and getKey return it; for example, rowId 42 sets createTime to 42 and
        // returns 42.
        arg.createTime = rowId;
        return rowId;
    }

    /**
     * Decoded once when the class is initialised, and the open helpers read it before building
     * their statements.
     */
    public static final String TABLENAME = AppUtils2.decode("", "");
}
