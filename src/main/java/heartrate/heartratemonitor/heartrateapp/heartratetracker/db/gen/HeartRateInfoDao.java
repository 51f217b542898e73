/*
 * Maps HeartRateInfo records to and from one SQLite table through greenDAO's AbstractDao. The
 * Properties ordinals fix a single order for all 21 columns: createTable emits them in that order,
 * the bindValues overloads write each field to parameter ordinal+1, and readEntity reads it back
 * from cursor column ordinal. The float list for chart data and the string list for notes are
 * turned into text on write and parsed back on read. The id is a nullable auto-increment key that
 * updateKeyAfterInsert copies back into the entity after an insert.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.util.AppUtils2;

import kotlin.text.StringsKt;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public final class HeartRateInfoDao extends AbstractDao<HeartRateInfo, Long> {

  /**
   * Table name, wrapped in double quotes by both createTable and dropTable.
   */
  public static final String TABLENAME = AppUtils2.text("","");

  public final app.helpers.CommonUtils chartDataConverter = new app.helpers.CommonUtils(0);
  public final app.util.AppUtils2 notesConverter = new app.util.AppUtils2();

  /**
   * Each Property's first argument is its ordinal, and it must match its position in the
   * createTable array, its bind index minus one and its cursor column in readEntity; reordering
   * one without the others shifts every later column.
   */
  public static class Properties {
    /**
     * The only column flagged as primary key, so createTable gives it INTEGER PRIMARY KEY
     * AUTOINCREMENT.
     */
    public static final Property Id = new Property(0, Long.class, AppUtils2.text("","") , true , AppUtils2.text("",""));
    public static final Property Bpm = new Property(1, int.class, AppUtils2.text("",""), false , AppUtils2.text("",""));
    public static final Property UpdateTime = new Property(2, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property RecordTime = new Property(3, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property Age = new Property(4, int.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property Gender = new Property(5, int.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    /**
     * Declared as String because the float list is stored as text and converted in bindValues and
     * readEntity.
     */
    public static final Property ChartData = new Property(6, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property MeasureState = new Property(7, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    /**
     * Also stored as String; the list of notes goes through listToJson on write and jsonToList on
     * read.
     */
    public static final Property Notes = new Property(8, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    /**
     * No boolean column type is used: createTable makes this INTEGER NOT NULL, and it holds 1 or
     * 0.
     */
    public static final Property IsDeleted = new Property(9, boolean.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property LongBak1 = new Property(10, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property LongBak2 = new Property(11, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property LongBak3 = new Property(12, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property LongBak4 = new Property(13, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property LongBak5 = new Property(14, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property StringBak1 = new Property(15, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property StringBak2 = new Property(16, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property StringBak3 = new Property(17, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property StringBak4 = new Property(18, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property StringBak5 = new Property(19, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final Property JsonBack = new Property(20, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
  }

  public HeartRateInfoDao(DaoConfig config) {
    super(config);
  }

  /** Creates the table from TABLENAME and the Properties' column names. */
  public static void createTable(Database db, boolean ifNotExists) {
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    StringBuilder sql = new StringBuilder("CREATE TABLE ").append(constraint).append('"').append(TABLENAME).append("\" (");
    Property[] properties = {Properties.Id, Properties.Bpm, Properties.UpdateTime, Properties.RecordTime, Properties.Age,
        Properties.Gender, Properties.ChartData, Properties.MeasureState, Properties.Notes, Properties.IsDeleted,
        Properties.LongBak1, Properties.LongBak2, Properties.LongBak3, Properties.LongBak4, Properties.LongBak5,
        Properties.StringBak1, Properties.StringBak2, Properties.StringBak3, Properties.StringBak4,
        Properties.StringBak5, Properties.JsonBack};
    // The comma goes before every column except the first, so a table with columns A and B
    // produces "A" type,"B" type with no trailing comma before the closing parenthesis.
    for (int i = 0; i < properties.length; i++) {
      Property property = properties[i];
      sql.append(i == 0 ? "" : ",").append('"').append(property.columnName).append("\" ");
      if (property.primaryKey) {
        sql.append("INTEGER PRIMARY KEY AUTOINCREMENT ");
      } else if (property.type == String.class) {
        sql.append("TEXT");
      } else {
        sql.append("INTEGER NOT NULL ");
      }
    }
    db.execSQL(sql.append(");").toString());
  }

  /**
   * With ifExists false, this fails when the table is missing.
   */
  public static void dropTable(Database db, boolean ifExists) {
    db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
  }
  
  /**
   * Fills the Android statement in the same column order as the DatabaseStatement overload below,
   * so any change to one must be made in both.
   */
  @Override
  public final void bindValues(SQLiteStatement stmt, HeartRateInfo o) {
    HeartRateInfo entity = o;
    // Clearing first means a null field leaves its parameter unbound, and SQLite then stores NULL
    // instead of a value left over from the previous entity bound to this reused statement.
    stmt.clearBindings();
 
    Long locView1 = entity.getId();
    // A null id leaves parameter 1 as NULL, so AUTOINCREMENT assigns the next row id on insert.
    if (locView1 != null) {
      stmt.bindLong(1, locView1);
    }
    stmt.bindLong(2, entity.getBpm());
    stmt.bindLong(3, entity.getUpdateTime());
    stmt.bindLong(4, entity.getRecordTime());
    stmt.bindLong(5, entity.getAge());
    stmt.bindLong(6, entity.getGender());
 
    java.util.List<Float> chartData = entity.getChartData();
    if (chartData != null) {
      // readEntity splits this text on commas, so joinFloatsToString must produce comma-separated
      // numbers for the list to round-trip.
      stmt.bindString(7, app.helpers.CommonUtils.Companion.joinFloatsToString(chartData));
    }
 
    String measureState = entity.getMeasureState();
    if (measureState != null) {
      stmt.bindString(8, measureState);
    }
 
    java.util.List<String> notes = entity.getNotes();
    if (notes != null) {
      stmt.bindString(9, app.util.AppUtils2.listToJson(notes));
    }
    // Stored as 1 or 0; readEntity turns any non-zero value back into true.
    stmt.bindLong(10, entity.getIsDeleted() ? 1L : 0L);
    stmt.bindLong(11, entity.getLongBak1());
    stmt.bindLong(12, entity.getLongBak2());
    stmt.bindLong(13, entity.getLongBak3());
    stmt.bindLong(14, entity.getLongBak4());
    stmt.bindLong(15, entity.getLongBak5());
 
    String stringBak1 = entity.getStringBak1();
    if (stringBak1 != null) {
      stmt.bindString(16, stringBak1);
    }
 
    String stringBak2 = entity.getStringBak2();
    if (stringBak2 != null) {
      stmt.bindString(17, stringBak2);
    }
 
    String stringBak3 = entity.getStringBak3();
    if (stringBak3 != null) {
      stmt.bindString(18, stringBak3);
    }
 
    String stringBak4 = entity.getStringBak4();
    if (stringBak4 != null) {
      stmt.bindString(19, stringBak4);
    }
 
    String stringBak5 = entity.getStringBak5();
    if (stringBak5 != null) {
      stmt.bindString(20, stringBak5);
    }
 
    String jsonBack = entity.getJsonBack();
    if (jsonBack != null) {
      stmt.bindString(21, jsonBack);
    }
  }

  @Override
  public final void bindValues(DatabaseStatement stmt, HeartRateInfo o) {
    HeartRateInfo entity = o;
    stmt.clearBindings();
 
    Long locView1 = entity.getId();
    if (locView1 != null) {
      stmt.bindLong(1, locView1);
    }
    stmt.bindLong(2, entity.getBpm());
    stmt.bindLong(3, entity.getUpdateTime());
    stmt.bindLong(4, entity.getRecordTime());
    stmt.bindLong(5, entity.getAge());
    stmt.bindLong(6, entity.getGender());
 
    java.util.List<Float> chartData = entity.getChartData();
    if (chartData != null) {
      stmt.bindString(7, app.helpers.CommonUtils.Companion.joinFloatsToString(chartData));
    }
 
    String measureState = entity.getMeasureState();
    if (measureState != null) {
      stmt.bindString(8, measureState);
    }
 
    java.util.List<String> notes = entity.getNotes();
    if (notes != null) {
      stmt.bindString(9, app.util.AppUtils2.listToJson(notes));
    }
    stmt.bindLong(10, entity.getIsDeleted() ? 1L : 0L);
    stmt.bindLong(11, entity.getLongBak1());
    stmt.bindLong(12, entity.getLongBak2());
    stmt.bindLong(13, entity.getLongBak3());
    stmt.bindLong(14, entity.getLongBak4());
    stmt.bindLong(15, entity.getLongBak5());
 
    String stringBak1 = entity.getStringBak1();
    if (stringBak1 != null) {
      stmt.bindString(16, stringBak1);
    }
 
    String stringBak2 = entity.getStringBak2();
    if (stringBak2 != null) {
      stmt.bindString(17, stringBak2);
    }
 
    String stringBak3 = entity.getStringBak3();
    if (stringBak3 != null) {
      stmt.bindString(18, stringBak3);
    }
 
    String stringBak4 = entity.getStringBak4();
    if (stringBak4 != null) {
      stmt.bindString(19, stringBak4);
    }
 
    String stringBak5 = entity.getStringBak5();
    if (stringBak5 != null) {
      stmt.bindString(20, stringBak5);
    }
 
    String jsonBack = entity.getJsonBack();
    if (jsonBack != null) {
      stmt.bindString(21, jsonBack);
    }
  }

  /**
   * Returns null both for a null entity and for an entity that has not been inserted yet.
   */
  @Override
  public final Long getKey(HeartRateInfo o) {
    HeartRateInfo entity = o;
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override 
  public final boolean isEntityUpdateable() {
    return true;
  }
  
  /**
   * Reads columns by the fixed positions 0 to 20 that match the Properties ordinals. Nullable text
   * columns become null when SQL NULL, and the primitive fields are read directly.
   */
  @Override
  public final HeartRateInfo readEntity(Cursor cursor, int offset) {
    // chartData is stored as comma-separated floats; parts that are not numbers are skipped
    ArrayList<Float> chartData = null;
    // A NULL or empty chart column leaves chartData null instead of an empty list. For the text
    // "72.5,x,80", the split gives "72.5", "x" and "80"; toFloatOrNull rejects "x", so the list is
    // [72.5, 80.0].
    if (!cursor.isNull(6)) {
      String chartDataText = cursor.getString(6);
      if (chartDataText != null && !chartDataText.isEmpty()) {
        chartData = new ArrayList<>();
        // Splits on commas with a limit of 0, meaning no limit, and an empty part between two
        // commas is skipped because it does not parse.
        for (String part : (Iterable<String>) StringsKt.split(chartDataText, new String[]{","}, false, 0)) {
          Float value = StringsKt.toFloatOrNull(part);
          if (value != null) {
            chartData.add(value);
          }
        }
      }
    }
    HeartRateInfo entity = new HeartRateInfo( //
      cursor.isNull(0) ? null : cursor.getLong(0), // id
      cursor.getInt(1), // bpm
      cursor.getLong(2), // updateTime
      cursor.getLong(3), // recordTime
      cursor.getInt(4), // age
      cursor.getInt(5), // gender
      chartData, // chartData
      cursor.isNull(7) ? null : cursor.getString(7), // measureState
      cursor.isNull(8) ? null : app.util.AppUtils2.jsonToList(cursor.getString(8)), // notes
      cursor.getShort(9) != 0, // isDeleted
      cursor.getLong(10), // longBak1
      cursor.getLong(11), // longBak2
      cursor.getLong(12), // longBak3
      cursor.getLong(13), // longBak4
      cursor.getLong(14), // longBak5
      cursor.isNull(15) ? null : cursor.getString(15), // stringBak1
      cursor.isNull(16) ? null : cursor.getString(16), // stringBak2
      cursor.isNull(17) ? null : cursor.getString(17), // stringBak3
      cursor.isNull(18) ? null : cursor.getString(18), // stringBak4
      cursor.isNull(19) ? null : cursor.getString(19), // stringBak5
      cursor.isNull(20) ? null : cursor.getString(20) // jsonBack
    );
    return entity;
  }
  
  @Override
  public final Long updateKeyAfterInsert(HeartRateInfo o, long rowId) {
    HeartRateInfo entity = o;
    entity.setId(rowId);
    return rowId;
  }
  
  @Override
  public final Long readKey(Cursor cursor, int offset) {
    // Reads the key from the same column 0 that readEntity uses for the id.
    return cursor.isNull(0) ? null : cursor.getLong(0);
  }

  @Override
  public final void readEntity(Cursor cursor, HeartRateInfo entity, int offset) {
    HeartRateInfo read = readEntity(cursor, offset);
    entity.setId(read.getId());
    entity.setBpm(read.getBpm());
    entity.setUpdateTime(read.getUpdateTime());
    entity.setRecordTime(read.getRecordTime());
    entity.setAge(read.getAge());
    entity.setGender(read.getGender());
    entity.setChartData(read.getChartData());
    entity.setMeasureState(read.getMeasureState());
    entity.setNotes(read.getNotes());
    entity.setIsDeleted(read.getIsDeleted());
    entity.setLongBak1(read.getLongBak1());
    entity.setLongBak2(read.getLongBak2());
    entity.setLongBak3(read.getLongBak3());
    entity.setLongBak4(read.getLongBak4());
    entity.setLongBak5(read.getLongBak5());
    entity.setStringBak1(read.getStringBak1());
    entity.setStringBak2(read.getStringBak2());
    entity.setStringBak3(read.getStringBak3());
    entity.setStringBak4(read.getStringBak4());
    entity.setStringBak5(read.getStringBak5());
    entity.setJsonBack(read.getJsonBack());
  }

  @Override
  public final boolean hasKey(HeartRateInfo entity) {
    return entity.getId() != null;
  }
}
