/*
 * Mutable record for one heart-rate reading, with plain fields, a no-argument constructor and one
 * taking every field, and a getter and setter per field with no checks. DaoSession registers this
 * class with HeartRateInfoDao, so greenDAO builds and stores instances through these members.
 * HeartRateDb keeps only rows whose isDeleted is false and orders them by recordTime. Lists are
 * stored and returned as given.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.db;

import java.util.List;

/** A heart-rate record, as HeartRateInfoDao reads and writes it. */
public class HeartRateInfo {
    /**
     * A boxed Long, so it can be null; HeartRateDb.save uses insertOrReplace, so saving a record
     * whose id matches an existing row replaces that row instead of adding one.
     */
    private Long id;
    private int bpm;
    private long updateTime;
    /**
     * HeartRateDb.loadRecords sorts on this field in descending order, so getLastRecord returns
     * the non-deleted record with the largest recordTime. For example, of records at 1000 and 2000
     * it returns the one at 2000.
     */
    private long recordTime;
    private int age;
    private int gender;
    /**
     * chartData and notes are kept by reference: the constructor and setters store the caller's
     * list and the getters hand back that same object, so a change made through either side shows
     * in the record.
     */
    private List<Float> chartData;
    private String measureState;
    private List<String> notes;
    /**
     * Soft-delete flag: loadRecords returns only rows where it is false, so setting it and saving
     * hides the record from that list while the row stays in the table.
     */
    private boolean isDeleted;
    private long longBak1;
    private long longBak2;
    private long longBak3;
    private long longBak4;
    private long longBak5;
    private String stringBak1;
    private String stringBak2;
    private String stringBak3;
    private String stringBak4;
    private String stringBak5;
    private String jsonBack;

    /**
     * Leaves id and every object field null and the primitive fields at 0 or false until setters
     * run.
     */
    public HeartRateInfo() {
    }

    /**
     * Assigns each argument to the field of the same name with no validation. The order must match
     * exactly: updateTime and recordTime are adjacent longs, so swapping them still compiles but
     * stores the wrong times.
     */
    public HeartRateInfo(Long id, int bpm, long updateTime, long recordTime, int age, int gender, List<Float> chartData, String measureState, List<String> notes, boolean isDeleted, long longBak1, long longBak2, long longBak3, long longBak4, long longBak5, String stringBak1, String stringBak2, String stringBak3, String stringBak4, String stringBak5, String jsonBack) {
        this.id = id;
        this.bpm = bpm;
        this.updateTime = updateTime;
        this.recordTime = recordTime;
        this.age = age;
        this.gender = gender;
        this.chartData = chartData;
        this.measureState = measureState;
        this.notes = notes;
        this.isDeleted = isDeleted;
        this.longBak1 = longBak1;
        this.longBak2 = longBak2;
        this.longBak3 = longBak3;
        this.longBak4 = longBak4;
        this.longBak5 = longBak5;
        this.stringBak1 = stringBak1;
        this.stringBak2 = stringBak2;
        this.stringBak3 = stringBak3;
        this.stringBak4 = stringBak4;
        this.stringBak5 = stringBak5;
        this.jsonBack = jsonBack;
    }

    /**
     * Returns null for a record with no id yet; Kotlin or Java code that unboxes it to a primitive
     * long then throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public List<Float> getChartData() {
        return chartData;
    }

    public void setChartData(List<Float> chartData) {
        this.chartData = chartData;
    }

    public String getMeasureState() {
        return measureState;
    }

    public void setMeasureState(String measureState) {
        this.measureState = measureState;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getLongBak1() {
        return longBak1;
    }

    public void setLongBak1(long longBak1) {
        this.longBak1 = longBak1;
    }

    public long getLongBak2() {
        return longBak2;
    }

    public void setLongBak2(long longBak2) {
        this.longBak2 = longBak2;
    }

    public long getLongBak3() {
        return longBak3;
    }

    public void setLongBak3(long longBak3) {
        this.longBak3 = longBak3;
    }

    public long getLongBak4() {
        return longBak4;
    }

    public void setLongBak4(long longBak4) {
        this.longBak4 = longBak4;
    }

    public long getLongBak5() {
        return longBak5;
    }

    public void setLongBak5(long longBak5) {
        this.longBak5 = longBak5;
    }

    public String getStringBak1() {
        return stringBak1;
    }

    public void setStringBak1(String stringBak1) {
        this.stringBak1 = stringBak1;
    }

    public String getStringBak2() {
        return stringBak2;
    }

    public void setStringBak2(String stringBak2) {
        this.stringBak2 = stringBak2;
    }

    public String getStringBak3() {
        return stringBak3;
    }

    public void setStringBak3(String stringBak3) {
        this.stringBak3 = stringBak3;
    }

    public String getStringBak4() {
        return stringBak4;
    }

    public void setStringBak4(String stringBak4) {
        this.stringBak4 = stringBak4;
    }

    public String getStringBak5() {
        return stringBak5;
    }

    public void setStringBak5(String stringBak5) {
        this.stringBak5 = stringBak5;
    }

    public String getJsonBack() {
        return jsonBack;
    }

    public void setJsonBack(String jsonBack) {
        this.jsonBack = jsonBack;
    }

}
