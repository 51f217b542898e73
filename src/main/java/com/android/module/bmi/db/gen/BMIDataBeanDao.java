/*
 * Maps BMIDataBean objects to rows of a 21-column SQLite table through greenDAO. Properties gives
 * each column's ordinal, Java type, names and key flag. createTable and dropTable issue the table
 * statements. The two bindValues methods write a bean's fields into a prepared statement, and the
 * readEntity methods rebuild beans from cursor rows. Column i, Property ordinal i and bind
 * parameter i+1 all denote the same field, so they must change together. The id column is the only
 * primary key, and after an insert the new row id is written back to the bean by
 * updateKeyAfterInsert.
 */
package com.android.module.bmi.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.module.bmi.db.BMIDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;

import app.util.AppUtils2;

public final class BMIDataBeanDao extends AbstractDao {
    /**
     * Evaluated once at class load. createTable and dropTable wrap it in double quotes when
     * building SQL.
     */
    public static final String TABLENAME = AppUtils2.decode("", "");
    public final AppUtils2 converter = new AppUtils2();

    /**
     * Config-only constructor. The overload further down also takes a DaoSession and passes both
     * to AbstractDao.
     */
    public BMIDataBeanDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    /**
     * Binds for the platform SQLiteStatement. The DatabaseStatement overload below follows the
     * same index order and null checks, so an edit to either must be mirrored in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement sQLiteStatement, Object obj) {
        BMIDataBean bMIDataBean = (BMIDataBean) obj;
        // Clearing first means a null boxed field, which is skipped below, binds as NULL. Without
        // it, the value left from a bean bound earlier on a reused statement would be written.
        sQLiteStatement.clearBindings();
        Long id = bMIDataBean.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so Property ordinal n binds at n+1. For example, Id
            // (ordinal 0) binds at 1 and JsonBack (ordinal 20) at 21.
            sQLiteStatement.bindLong(1, id.longValue());
        }
        Long recordTime = bMIDataBean.getRecordTime();
        if (recordTime != null) {
            sQLiteStatement.bindLong(2, recordTime.longValue());
        }
        // Primitive fields are bound without a null check, so a bean that never set updateTime
        // stores 0.
        sQLiteStatement.bindLong(3, bMIDataBean.getUpdateTime());
        Integer gender = bMIDataBean.getGender();
        if (gender != null) {
            sQLiteStatement.bindLong(4, gender.intValue());
        }
        Integer age = bMIDataBean.getAge();
        if (age != null) {
            sQLiteStatement.bindLong(5, age.intValue());
        }
        Double height = bMIDataBean.getHeight();
        if (height != null) {
            sQLiteStatement.bindDouble(6, height.doubleValue());
        }
        sQLiteStatement.bindLong(7, bMIDataBean.getHeightUnit());
        Double weight = bMIDataBean.getWeight();
        if (weight != null) {
            sQLiteStatement.bindDouble(8, weight.doubleValue());
        }
        sQLiteStatement.bindLong(9, bMIDataBean.getWeightUnit());
        Float bmi = bMIDataBean.getBmi();
        if (bmi != null) {
            // The float is widened to double for bindDouble (22.5f becomes 22.5). readEntity
            // narrows it back with getFloat.
            sQLiteStatement.bindDouble(10, bmi.floatValue());
        }
        List<String> notes = bMIDataBean.getNotes();
        if (notes != null) {
            this.converter.getClass();
            // The list is turned into one JSON string for the TEXT column. readEntity reverses
            // this with AppUtils2.jsonToList.
            sQLiteStatement.bindString(11, AppUtils2.listToJson(notes));
        }
        // Booleans become INTEGER 1 or 0, matching readEntity's getShort(11) != 0 test.
        sQLiteStatement.bindLong(12, bMIDataBean.getIsDeleted() ? 1L : 0L);
        sQLiteStatement.bindLong(13, bMIDataBean.getIntBak1());
        sQLiteStatement.bindLong(14, bMIDataBean.getIntBak2());
        sQLiteStatement.bindLong(15, bMIDataBean.getLongBak1());
        sQLiteStatement.bindLong(16, bMIDataBean.getLongBak2());
        sQLiteStatement.bindDouble(17, bMIDataBean.getDoubleBack1());
        sQLiteStatement.bindDouble(18, bMIDataBean.getDoubleBack2());
        String stringBak1 = bMIDataBean.getStringBak1();
        if (stringBak1 != null) {
            sQLiteStatement.bindString(19, stringBak1);
        }
        String stringBak2 = bMIDataBean.getStringBak2();
        if (stringBak2 != null) {
            sQLiteStatement.bindString(20, stringBak2);
        }
        String jsonBack = bMIDataBean.getJsonBack();
        if (jsonBack != null) {
            sQLiteStatement.bindString(21, jsonBack);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement sQLiteStatementWrapper, Object obj) {
        BMIDataBean bMIDataBean = (BMIDataBean) obj;
        sQLiteStatementWrapper.clearBindings();
        Long id = bMIDataBean.getId();
        if (id != null) {
            sQLiteStatementWrapper.bindLong(1, id.longValue());
        }
        Long recordTime = bMIDataBean.getRecordTime();
        if (recordTime != null) {
            sQLiteStatementWrapper.bindLong(2, recordTime.longValue());
        }
        sQLiteStatementWrapper.bindLong(3, bMIDataBean.getUpdateTime());
        Integer gender = bMIDataBean.getGender();
        if (gender != null) {
            sQLiteStatementWrapper.bindLong(4, gender.intValue());
        }
        Integer age = bMIDataBean.getAge();
        if (age != null) {
            sQLiteStatementWrapper.bindLong(5, age.intValue());
        }
        Double height = bMIDataBean.getHeight();
        if (height != null) {
            sQLiteStatementWrapper.bindDouble(6, height.doubleValue());
        }
        sQLiteStatementWrapper.bindLong(7, bMIDataBean.getHeightUnit());
        Double weight = bMIDataBean.getWeight();
        if (weight != null) {
            sQLiteStatementWrapper.bindDouble(8, weight.doubleValue());
        }
        sQLiteStatementWrapper.bindLong(9, bMIDataBean.getWeightUnit());
        Float bmi = bMIDataBean.getBmi();
        if (bmi != null) {
            sQLiteStatementWrapper.bindDouble(10, bmi.floatValue());
        }
        List<String> notes = bMIDataBean.getNotes();
        if (notes != null) {
            this.converter.getClass();
            sQLiteStatementWrapper.bindString(11, AppUtils2.listToJson(notes));
        }
        sQLiteStatementWrapper.bindLong(12, bMIDataBean.getIsDeleted() ? 1L : 0L);
        sQLiteStatementWrapper.bindLong(13, bMIDataBean.getIntBak1());
        sQLiteStatementWrapper.bindLong(14, bMIDataBean.getIntBak2());
        sQLiteStatementWrapper.bindLong(15, bMIDataBean.getLongBak1());
        sQLiteStatementWrapper.bindLong(16, bMIDataBean.getLongBak2());
        sQLiteStatementWrapper.bindDouble(17, bMIDataBean.getDoubleBack1());
        sQLiteStatementWrapper.bindDouble(18, bMIDataBean.getDoubleBack2());
        String stringBak1 = bMIDataBean.getStringBak1();
        if (stringBak1 != null) {
            sQLiteStatementWrapper.bindString(19, stringBak1);
        }
        String stringBak2 = bMIDataBean.getStringBak2();
        if (stringBak2 != null) {
            sQLiteStatementWrapper.bindString(20, stringBak2);
        }
        String jsonBack = bMIDataBean.getJsonBack();
        if (jsonBack != null) {
            sQLiteStatementWrapper.bindString(21, jsonBack);
        }
    }

    @Override
    public final Long getKey(Object obj) {
        BMIDataBean bMIDataBean = (BMIDataBean) obj;
        if (bMIDataBean != null) {
            return bMIDataBean.getId();
        }
        return null;
    }

    public final void reset() {
    }

    /**
     * Each Property takes, in order: ordinal, Java type, property name, primary-key flag and
     * column name. The names come from AppUtils2.decode. The ordinal fixes the cursor column and,
     * plus one, the bind index.
     */
    public static class Properties {
        public static final Property Age;
        public static final Property Bmi;
        public static final Property DoubleBack1;
        public static final Property DoubleBack2;
        public static final Property Gender;
        public static final Property Height;
        public static final Property HeightUnit;
        /**
         * The only Property created with the primary-key flag set, so createTable marks just this
         * column as PRIMARY KEY.
         */
        public static final Property Id = new Property(0, Long.class, AppUtils2.decode("", ""), true, AppUtils2.decode("", ""));
        public static final Property IntBak1;
        public static final Property IntBak2;
        public static final Property IsDeleted;
        public static final Property JsonBack;
        public static final Property LongBak1;
        public static final Property LongBak2;
        public static final Property Notes;
        public static final Property RecordTime = new Property(1, Long.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
        public static final Property StringBak1;
        public static final Property StringBak2;
        public static final Property UpdateTime;
        public static final Property Weight;
        public static final Property WeightUnit;

        static {
            // Primitive Class objects (Long.TYPE, Integer.TYPE, Boolean.TYPE, Double.TYPE) mark
            // fields the bean keeps as primitives. Wrapper classes mark nullable ones. createTable
            // derives each SQL type from this class, so changing it changes the schema.
            Class longType = Long.TYPE;
            UpdateTime = new Property(2, longType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            Class intType = Integer.TYPE;
            // Gender, Age, Height, Weight and Bmi use wrapper classes because the bean holds them
            // as boxed values that may be null.
            Gender = new Property(3, Integer.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            Age = new Property(4, Integer.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            Height = new Property(5, Double.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            HeightUnit = new Property(6, intType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            Weight = new Property(7, Double.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            WeightUnit = new Property(8, intType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            Bmi = new Property(9, Float.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            // Typed String rather than List because the column holds the JSON text, which makes
            // createTable declare it TEXT.
            Notes = new Property(10, String.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            Class booleanType = Boolean.TYPE;
            IsDeleted = new Property(11, booleanType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            IntBak1 = new Property(12, intType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            IntBak2 = new Property(13, intType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            LongBak1 = new Property(14, longType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            LongBak2 = new Property(15, longType, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            DoubleBack1 = new Property(16, Double.TYPE, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            DoubleBack2 = new Property(17, Double.TYPE, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            StringBak1 = new Property(18, String.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            StringBak2 = new Property(19, String.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
            JsonBack = new Property(20, String.class, AppUtils2.decode("", ""), false, AppUtils2.decode("", ""));
        }
    }

    // Columns are read in the same order as the Properties indices.
    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so NULL becomes a null wrapper. The
        // primitive columns 2, 6, 8 and 11 to 17 are read without that check. Column 10 goes
        // through jsonToList, and column 11 becomes true for any nonzero value.
        return new BMIDataBean(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)), cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1)), cursor.getLong(2), cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)), cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4)), cursor.isNull(5) ? null : Double.valueOf(cursor.getDouble(5)), cursor.getInt(6), cursor.isNull(7) ? null : Double.valueOf(cursor.getDouble(7)), cursor.getInt(8), cursor.isNull(9) ? null : Float.valueOf(cursor.getFloat(9)), cursor.isNull(10) ? null : AppUtils2.jsonToList(cursor.getString(10)), cursor.getShort(11) != 0, cursor.getInt(12), cursor.getInt(13), cursor.getLong(14), cursor.getLong(15), cursor.getDouble(16), cursor.getDouble(17), cursor.isNull(18) ? null : cursor.getString(18), cursor.isNull(19) ? null : cursor.getString(19), cursor.isNull(20) ? null : cursor.getString(20));
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        // Column 0 is the id. A NULL there yields a null key instead of 0.
        if (cursor.isNull(0)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }

    /**
     * Receives the row id SQLite assigned on insert. It stores the id on the bean, which makes
     * hasKey true so later updates and deletes address that row, and it also returns the id.
     */
    @Override
    public final Long updateKeyAfterInsert(Object obj, long j) {
        ((BMIDataBean) obj).setId(Long.valueOf(j));
        return Long.valueOf(j);
    }

    public BMIDataBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the table from TABLENAME and the Properties' column names. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Produces text of the form CREATE TABLE IF NOT EXISTS "<table>" ("<col0>" INTEGER PRIMARY
        // KEY,"<col1>" INTEGER,…);. Without ifNotExists, SQLite fails if the table already exists.
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(TABLENAME).append("\" (");
        // Listed in ordinal order, so column positions in the created table match the fixed
        // indices that readEntity and readKey read.
        Property[] properties = {Properties.Id, Properties.RecordTime, Properties.UpdateTime, Properties.Gender, Properties.Age,
                Properties.Height, Properties.HeightUnit, Properties.Weight, Properties.WeightUnit, Properties.Bmi, Properties.Notes,
                Properties.IsDeleted, Properties.IntBak1, Properties.IntBak2, Properties.LongBak1, Properties.LongBak2,
                Properties.DoubleBack1, Properties.DoubleBack2, Properties.StringBak1, Properties.StringBak2, Properties.JsonBack};
        for (int i = 0; i < properties.length; i++) {
            Class<?> type = properties[i].type;
            // String maps to TEXT. Double, double and Float map to REAL. Everything else maps to
            // INTEGER, including Long, long, Integer, int and boolean. So Bmi (Float) becomes
            // REAL, Notes (String) becomes TEXT, and IsDeleted (boolean) becomes INTEGER.
            String sqlType = type == String.class ? "TEXT"
                    : (type == Double.class || type == Double.TYPE || type == Float.class) ? "REAL" : "INTEGER";
            // A comma precedes every column but the first. Column names are double-quoted so they
            // are taken literally as identifiers.
            sql.append(i == 0 ? "" : ",").append('"').append(properties[i].columnName).append("\" ").append(sqlType)
                    .append(properties[i].primaryKey ? " PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    public final void readEntity(Cursor cursor, Object obj, int offset) {
        BMIDataBean bean = (BMIDataBean) obj;
        BMIDataBean read = (BMIDataBean) readEntity(cursor, offset);
        bean.setId(read.getId());
        bean.setRecordTime(read.getRecordTime());
        bean.setUpdateTime(read.getUpdateTime());
        bean.setGender(read.getGender());
        bean.setAge(read.getAge());
        bean.setHeight(read.getHeight());
        bean.setHeightUnit(read.getHeightUnit());
        bean.setWeight(read.getWeight());
        bean.setWeightUnit(read.getWeightUnit());
        bean.setBmi(read.getBmi());
        bean.setNotes(read.getNotes());
        bean.setIsDeleted(read.getIsDeleted());
        bean.setIntBak1(read.getIntBak1());
        bean.setIntBak2(read.getIntBak2());
        bean.setLongBak1(read.getLongBak1());
        bean.setLongBak2(read.getLongBak2());
        bean.setDoubleBack1(read.getDoubleBack1());
        bean.setDoubleBack2(read.getDoubleBack2());
        bean.setStringBak1(read.getStringBak1());
        bean.setStringBak2(read.getStringBak2());
        bean.setJsonBack(read.getJsonBack());
    }

    @Override
    public final boolean hasKey(Object obj) {
        // False until an id is set, either by the caller or after insert through
        // updateKeyAfterInsert.
        return ((BMIDataBean) obj).getId() != null;
    }

    /**
     * Returning true lets greenDAO run update operations on these beans, matched by their id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
