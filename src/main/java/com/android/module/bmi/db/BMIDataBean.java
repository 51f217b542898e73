/*
 * A mutable, serializable bean that holds one stored record: an id, two time values, gender, age,
 * height and weight with integer unit codes, BMI, a list of notes, a deletion flag, and extra int,
 * long, double and String slots. BMIDataBeanDao writes each field to a numbered column and
 * rebuilds instances by passing the columns, in order, to the all-arguments constructor. Boxed
 * fields may be null, and the DAO then stores NULL. Primitive fields always carry a value, so they
 * are always written.
 */
package com.android.module.bmi.db;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class BMIDataBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps existing serialized instances readable after the class
     * changes, as long as this value stays the same.
     */
    private static final long serialVersionUID = -6399257256865123760L;

    /**
     * Field initializers run before this body, so a bean made here starts with gender and age 0,
     * height and weight 0.0, both units -1, and bmi 0. The all-arguments constructor can instead
     * leave bmi or any other boxed field null.
     */
    public BMIDataBean() {
        bmi = 0F;
    }

    /**
     * Stays null until the DAO's updateKeyAfterInsert stores the row id. The DAO's hasKey treats a
     * null id as "not yet inserted".
     */
    private Long id;
    private Long recordTime;
    private long updateTime;
    private Integer gender = 0;
    private Integer age = 0;
    private Double height = 0D;
    /**
     * Starts at -1 rather than 0. Being a primitive, that -1 is written to the database as is
     * until a unit is set.
     */
    private int heightUnit = -1;
    private Double weight = 0D;
    private int weightUnit = -1;
    /**
     * The only boxed field without a declaration default. Only the no-argument constructor gives
     * it a value.
     */
    private Float bmi;
    /**
     * Stored as a single JSON text column by the DAO. A null list becomes NULL and reads back as
     * null, while an empty list is still converted and stored.
     */
    private List<String> notes;
    /**
     * Persisted as 1 or 0. On load, any nonzero value becomes true.
     */
    private boolean isDeleted;
    /**
     * The primitive slots are always bound, 0 unless set. The String slots below are bound only
     * when non-null.
     */
    private int intBak1;
    private int intBak2;
    private long longBak1;
    private long longBak2;
    private double doubleBack1;
    private double doubleBack2;
    private String stringBak1;
    private String stringBak2;
    private String jsonBack;

    /**
     * The parameter order matches the DAO's column order 0 to 20, and readEntity passes cursor
     * values by position. Swapping two parameters of the same type, such as intBak1 and intBak2,
     * would compile and silently exchange their stored values.
     */
    public BMIDataBean(Long id, Long recordTime, long updateTime, Integer gender, Integer age, Double height, int heightUnit, Double weight, int weightUnit, Float bmi, List<String> notes, boolean isDeleted, int intBak1, int intBak2, long longBak1, long longBak2, double doubleBack1, double doubleBack2, String stringBak1, String stringBak2, String jsonBack) {
        this.id = id;
        this.recordTime = recordTime;
        this.updateTime = updateTime;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.bmi = bmi;
        this.notes = notes;
        this.isDeleted = isDeleted;
        this.intBak1 = intBak1;
        this.intBak2 = intBak2;
        this.longBak1 = longBak1;
        this.longBak2 = longBak2;
        this.doubleBack1 = doubleBack1;
        this.doubleBack2 = doubleBack2;
        this.stringBak1 = stringBak1;
        this.stringBak2 = stringBak2;
        this.jsonBack = jsonBack;
    }

    public Integer getAge() {
        return age;
    }

    public Float getBmi() {
        return bmi;
    }

    public double getDoubleBack1() {
        return doubleBack1;
    }

    public double getDoubleBack2() {
        return doubleBack2;
    }

    public Integer getGender() {
        return gender;
    }

    public Double getHeight() {
        return height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public Long getId() {
        return id;
    }

    public int getIntBak1() {
        return intBak1;
    }

    public int getIntBak2() {
        return intBak2;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public String getJsonBack() {
        return jsonBack;
    }

    public long getLongBak1() {
        return longBak1;
    }

    public long getLongBak2() {
        return longBak2;
    }

    public List<String> getNotes() {
        return notes;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public String getStringBak1() {
        return stringBak1;
    }

    public String getStringBak2() {
        return stringBak2;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Double getWeight() {
        return weight;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public void setDoubleBack1(double doubleBack1) {
        this.doubleBack1 = doubleBack1;
    }

    public void setDoubleBack2(double doubleBack2) {
        this.doubleBack2 = doubleBack2;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntBak1(int intBak1) {
        this.intBak1 = intBak1;
    }

    public void setIntBak2(int intBak2) {
        this.intBak2 = intBak2;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setJsonBack(String jsonBack) {
        this.jsonBack = jsonBack;
    }

    public void setLongBak1(long longBak1) {
        this.longBak1 = longBak1;
    }

    public void setLongBak2(long longBak2) {
        this.longBak2 = longBak2;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * bean and in the next save.
     */
    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public void setStringBak1(String stringBak1) {
        this.stringBak1 = stringBak1;
    }

    public void setStringBak2(String stringBak2) {
        this.stringBak2 = stringBak2;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }
}
