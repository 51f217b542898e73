/*
 * Holds one mutable, serializable health record: timestamps, three integer limits, a flag, status
 * and retry fields, text labels, and start/end bounds for day, week, month and year. Records are
 * made empty, with new-record defaults, field by field through the full constructor, or copied
 * from another record. fromJson and toJson move the same 21 fields to and from org.json objects.
 * equals and hashCode use one shared set of fields, so records work as hash keys as long as those
 * fields are not changed while stored.
 */
package app.bp.viewmodel;

import java.io.Serializable;
import java.util.Objects;

import app.util.AppUtils2;
import org.json.JSONObject;

public final class HealthRecord implements Serializable {
    public boolean flagged;
    public String source;
    public String category;
    public String region;

    public String owner;
    public Long startTime;
    public Long endTime;
    public String note;
    public Long createTime;
    public Long updateTime;
    public Long syncTime;
    /**
     * The new-record constructor sets these to 100 (high), 75 (warn) and 70 (low).
     */
    public int highLimit;
    public int warnLimit;
    public int lowLimit;

    public String label;
    public Long dayStart;
    public Long dayEnd;
    public Long weekStart;
    public Long weekEnd;
    public Long monthStart;
    public Long monthEnd;
    public Long yearStart;
    public Long yearEnd;
    public String unit;
    public int status;
    /**
     * -1 is what the no-arg constructor leaves; the full constructor and fromJson overwrite it.
     */
    public int retryCount = -1;

    /**
     * Parameter order differs from field declaration order; the copy constructor passes arguments
     * in this same order, so any change to the signature needs that call updated too.
     */
    public HealthRecord(Long createTime, Long updateTime, Long syncTime, int highLimit, int warnLimit, int lowLimit, boolean flagged, String note, int status, int retryCount, String label, String source, String unit, String category, String region, String owner, Long startTime, Long endTime, Long dayStart, Long dayEnd, Long weekStart, Long weekEnd, Long monthStart, Long monthEnd, Long yearStart, Long yearEnd) {
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.syncTime = syncTime;
        this.highLimit = highLimit;
        this.warnLimit = warnLimit;
        this.lowLimit = lowLimit;
        this.flagged = flagged;
        this.note = note;
        this.status = status;
        this.retryCount = retryCount;
        this.label = label;
        this.source = source;
        this.unit = unit;
        this.category = category;
        this.region = region;
        this.owner = owner;
        this.startTime = startTime;
        this.endTime = endTime;
        this.dayStart = dayStart;
        this.dayEnd = dayEnd;
        this.weekStart = weekStart;
        this.weekEnd = weekEnd;
        this.monthStart = monthStart;
        this.monthEnd = monthEnd;
        this.yearStart = yearStart;
        this.yearEnd = yearEnd;
    }

    /**
     * Leaves every Long and String null, ints 0 except retryCount at -1, and flagged false;
     * fromJson starts from this state.
     */
    public HealthRecord() {
    }

    /**
     * Starts a new record: fills the three timestamps from the current clock and sets the limit
     * defaults, while text fields and period bounds stay null and status stays 0.
     */
    public HealthRecord(int i) {
        Long now = System.currentTimeMillis();
        this.retryCount = -1;
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();
        this.syncTime = now;
        this.highLimit = 100;
        this.warnLimit = 75;
        this.lowLimit = 70;
        this.flagged = false;
    }

    /**
     * Copies field for field through the full constructor; the Long and String values are
     * immutable, so assigning a field on one record never shows in the other.
     */
    public HealthRecord(HealthRecord healthRecord) {
        this(
                healthRecord.createTime,
                healthRecord.updateTime,
                healthRecord.syncTime,
                healthRecord.highLimit,
                healthRecord.warnLimit,
                healthRecord.lowLimit,
                healthRecord.flagged,
                healthRecord.note,
                healthRecord.status,
                healthRecord.retryCount,
                healthRecord.label,
                healthRecord.source,
                healthRecord.unit,
                healthRecord.category,
                healthRecord.region,
                healthRecord.owner,
                healthRecord.startTime,
                healthRecord.endTime,
                healthRecord.dayStart,
                healthRecord.dayEnd,
                healthRecord.weekStart,
                healthRecord.weekEnd,
                healthRecord.monthStart,
                healthRecord.monthEnd,
                healthRecord.yearStart,
                healthRecord.yearEnd
        );
    }
    /**
     * Uses the opt getters, so a missing or unconvertible key yields a default instead of an
     * exception: 0 for numbers, false for the flag and an empty string for text. weekEnd and the
     * month and year bounds are not part of the JSON form and stay null here.
     */
    public static HealthRecord fromJson(JSONObject json) {
        HealthRecord healthRecord = new HealthRecord();
        // Timestamps are boxed from optLong, so a missing key gives 0L, never null.
        healthRecord.createTime = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.updateTime = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.syncTime = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.highLimit = json.optInt(AppUtils2.decode("", ""));
        healthRecord.warnLimit = json.optInt(AppUtils2.decode("", ""));
        healthRecord.lowLimit = json.optInt(AppUtils2.decode("", ""));
        healthRecord.flagged = json.optBoolean(AppUtils2.decode("", ""));
        healthRecord.note = json.optString(AppUtils2.decode("", ""));
        healthRecord.status = json.optInt(AppUtils2.decode("", ""));
        // A missing key gives retryCount 0 here, not the -1 that the field initializer set.
        healthRecord.retryCount = json.optInt(AppUtils2.decode("", ""));
        healthRecord.label = json.optString(AppUtils2.decode("", ""));
        healthRecord.source = json.optString(AppUtils2.decode("", ""));
        healthRecord.unit = json.optString(AppUtils2.decode("", ""));
        healthRecord.category = json.optString(AppUtils2.decode("", ""));
        healthRecord.region = json.optString(AppUtils2.decode("", ""));
        healthRecord.owner = json.optString(AppUtils2.decode("", ""));
        healthRecord.startTime = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.endTime = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.dayStart = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.dayEnd = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        healthRecord.weekStart = Long.valueOf(json.optLong(AppUtils2.decode("", "")));
        return healthRecord;
    }

    /**
     * putOpt skips an entry whose value is null, so null timestamps or text are left out rather
     * than written as JSON null; fromJson then reads them back as 0 or an empty string. putOpt
     * declares the checked JSONException, hence the catch.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .putOpt(AppUtils2.decode("", ""), this.status)
                    .putOpt(AppUtils2.decode("", ""), this.updateTime)
                    .putOpt(AppUtils2.decode("", ""), this.warnLimit)
                    .putOpt(AppUtils2.decode("", ""), this.retryCount)
                    .putOpt(AppUtils2.decode("", ""), this.createTime)
                    .putOpt(AppUtils2.decode("", ""), this.flagged)
                    .putOpt(AppUtils2.decode("", ""), this.label)
                    .putOpt(AppUtils2.decode("", ""), this.lowLimit)
                    .putOpt(AppUtils2.decode("", ""), this.syncTime)
                    .putOpt(AppUtils2.decode("", ""), this.highLimit)
                    .putOpt(AppUtils2.decode("", ""), this.startTime)
                    .putOpt(AppUtils2.decode("", ""), this.source)
                    .putOpt(AppUtils2.decode("", ""), this.endTime)
                    .putOpt(AppUtils2.decode("", ""), this.unit)
                    .putOpt(AppUtils2.decode("", ""), this.dayStart)
                    .putOpt(AppUtils2.decode("", ""), this.category)
                    .putOpt(AppUtils2.decode("", ""), this.dayEnd)
                    .putOpt(AppUtils2.decode("", ""), this.region)
                    .putOpt(AppUtils2.decode("", ""), this.weekStart)
                    .putOpt(AppUtils2.decode("", ""), this.owner)
                    .putOpt(AppUtils2.decode("", ""), this.note);
        } catch (Throwable throwable) {
            // rethrow is typed to return RuntimeException only so this line can be written as a
            // throw; it throws the original exception itself, unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Requires the exact class, which for this final class matches an instanceof check.
        if (other == null || HealthRecord.class != other.getClass())
            return false;
        // status and retryCount take no part in equality, so two records differing only there are
        // equal; Objects.equals lets nullable Longs and Strings compare without separate null
        // checks.
        return !(this.highLimit != ((HealthRecord)other).highLimit || this.warnLimit != ((HealthRecord)other).warnLimit || this.lowLimit != ((HealthRecord)other).lowLimit || this.flagged != ((HealthRecord)other).flagged || !Objects.equals(this.createTime, ((HealthRecord)other).createTime) || !Objects.equals(this.updateTime, ((HealthRecord)other).updateTime) || !Objects.equals(this.syncTime, ((HealthRecord)other).syncTime) || !Objects.equals(this.note, ((HealthRecord)other).note) || !Objects.equals(this.label, ((HealthRecord)other).label) || !Objects.equals(this.source, ((HealthRecord)other).source) || !Objects.equals(this.unit, ((HealthRecord)other).unit) || !Objects.equals(this.category, ((HealthRecord)other).category) || !Objects.equals(this.region, ((HealthRecord)other).region) || !Objects.equals(this.owner, ((HealthRecord)other).owner) || !Objects.equals(this.startTime, ((HealthRecord)other).startTime) || !Objects.equals(this.endTime, ((HealthRecord)other).endTime) || !Objects.equals(this.dayStart, ((HealthRecord)other).dayStart) || !Objects.equals(this.dayEnd, ((HealthRecord)other).dayEnd) || !Objects.equals(this.weekStart, ((HealthRecord)other).weekStart));
    }

    /**
     * Hashes exactly the 19 fields that equals compares, so equal records get equal hash codes;
     * the ints and the boolean are autoboxed into the varargs array.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                this.createTime,
                this.updateTime,
                this.syncTime,
                this.highLimit,
                this.warnLimit,
                this.lowLimit,
                this.flagged,
                this.note,
                this.label,
                this.source,
                this.unit,
                this.category,
                this.region,
                this.owner,
                this.startTime,
                this.endTime,
                this.dayStart,
                this.dayEnd,
                this.weekStart);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no cast check happens and the
        // throwable leaves as thrown.
        throw (T) thrown;
    }
}
