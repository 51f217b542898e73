package heartrate.heartratemonitor.heartrateapp.heartratetracker.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.util.AppUtils2;

import gl.i_2;
import gl.m_2;

import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.c_2;

import zl.a_2;

public final class HeartRateInfoDao extends a_2 {

  public static final String TABLENAME = AppUtils2.text("","");

  public final app.helpers.CommonUtils chartDataConverter = new app.helpers.CommonUtils(0);
  public final androidx.databinding.a_2 notesConverter = new androidx.databinding.a_2();

  public static class Properties {
    public static final zl.d_2 Id = new zl.d_2(0, Long.class, AppUtils2.text("","") , true , AppUtils2.text("",""));
    public static final zl.d_2 Bpm = new zl.d_2(1, int.class, AppUtils2.text("",""), false , AppUtils2.text("",""));
    public static final zl.d_2 UpdateTime = new zl.d_2(2, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 RecordTime = new zl.d_2(3, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 Age = new zl.d_2(4, int.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 Gender = new zl.d_2(5, int.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 ChartData = new zl.d_2(6, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 MeasureState = new zl.d_2(7, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 Notes = new zl.d_2(8, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 IsDeleted = new zl.d_2(9, boolean.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 LongBak1 = new zl.d_2(10, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 LongBak2 = new zl.d_2(11, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 LongBak3 = new zl.d_2(12, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 LongBak4 = new zl.d_2(13, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 LongBak5 = new zl.d_2(14, long.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 StringBak1 = new zl.d_2(15, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 StringBak2 = new zl.d_2(16, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 StringBak3 = new zl.d_2(17, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 StringBak4 = new zl.d_2(18, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 StringBak5 = new zl.d_2(19, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
    public static final zl.d_2 JsonBack = new zl.d_2(20, String.class, AppUtils2.text("",""), false, AppUtils2.text("",""));
  }

  public HeartRateInfoDao(bm.a_2 config) {
    super(config);
  }
  
  @Override
  public final void b(SQLiteStatement stmt, Object o) {
    HeartRateInfo entity = (HeartRateInfo) o;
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
      stmt.bindString(7, app.helpers.CommonUtils.convertToDatabaseValue(chartData));
    }
 
    String measureState = entity.getMeasureState();
    if (measureState != null) {
      stmt.bindString(8, measureState);
    }
 
    java.util.List<String> notes = entity.getNotes();
    if (notes != null) {
      stmt.bindString(9, androidx.databinding.a_2.g(notes));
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

  @Override
  public final void c(Object o, c_2 stmt) {
    HeartRateInfo entity = (HeartRateInfo) o;
    stmt.e();
 
    Long locView1 = entity.getId();
    if (locView1 != null) {
      stmt.d(1, locView1);
    }
    stmt.d(2, entity.getBpm());
    stmt.d(3, entity.getUpdateTime());
    stmt.d(4, entity.getRecordTime());
    stmt.d(5, entity.getAge());
    stmt.d(6, entity.getGender());
 
    java.util.List<Float> chartData = entity.getChartData();
    if (chartData != null) {
      stmt.b(7, app.helpers.CommonUtils.convertToDatabaseValue(chartData));
    }
 
    String measureState = entity.getMeasureState();
    if (measureState != null) {
      stmt.b(8, measureState);
    }
 
    java.util.List<String> notes = entity.getNotes();
    if (notes != null) {
      stmt.b(9, androidx.databinding.a_2.g(notes));
    }
    stmt.d(10, entity.getIsDeleted() ? 1L : 0L);
    stmt.d(11, entity.getLongBak1());
    stmt.d(12, entity.getLongBak2());
    stmt.d(13, entity.getLongBak3());
    stmt.d(14, entity.getLongBak4());
    stmt.d(15, entity.getLongBak5());
 
    String stringBak1 = entity.getStringBak1();
    if (stringBak1 != null) {
      stmt.b(16, stringBak1);
    }
 
    String stringBak2 = entity.getStringBak2();
    if (stringBak2 != null) {
      stmt.b(17, stringBak2);
    }
 
    String stringBak3 = entity.getStringBak3();
    if (stringBak3 != null) {
      stmt.b(18, stringBak3);
    }
 
    String stringBak4 = entity.getStringBak4();
    if (stringBak4 != null) {
      stmt.b(19, stringBak4);
    }
 
    String stringBak5 = entity.getStringBak5();
    if (stringBak5 != null) {
      stmt.b(20, stringBak5);
    }
 
    String jsonBack = entity.getJsonBack();
    if (jsonBack != null) {
      stmt.b(21, jsonBack);
    }
  }

  @Override
  public final Long d(Object o) {
    HeartRateInfo entity = (HeartRateInfo) o;
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override 
  public final void h() {}
  
  @Override
  public final Object l(Cursor cursor) {
    // chartData is stored as comma-separated floats; parts that are not numbers are skipped
    ArrayList<Float> chartData = null;
    if (!cursor.isNull(6)) {
      String chartDataText = cursor.getString(6);
      if (chartDataText != null && !chartDataText.isEmpty()) {
        chartData = new ArrayList<>();
        for (String part : (Iterable<String>) m_2.c0(chartDataText, new String[]{","})) {
          Float value = i_2.M(part);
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
      cursor.isNull(8) ? null : androidx.databinding.a_2.i(cursor.getString(8)), // notes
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
  public final Long q(long rowId, Object o) {
    HeartRateInfo entity = (HeartRateInfo) o;
    entity.setId(rowId);
    return rowId;
  }
  
  @Override
  public final Long m(Cursor cursor) {
    return cursor.isNull(0) ? null : cursor.getLong(0);
  }
}
