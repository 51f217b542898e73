/*
 * Holds one sync record as a Serializable bean with public fields, registered with the greenDAO
 * session and converted to and from JSON. fromJson reads every field with the org.json opt
 * getters, so absent keys become defaults rather than errors, while toJson writes only non-null
 * values. equals compares every field but enabled, treating null and empty titles alike and
 * accepting a minute-truncated sync time, and hashCode hashes a subset of those same normalized
 * values.
 */
package app.settings;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

import app.helpers.CommonUtils;
import app.text.StringDecoder;

public final class SyncRecord implements Serializable {

    public Long createTime;
    public Long updateTime;
    public Long syncTime;
    public double weight;
    public int count;
    public boolean enabled;
    public String title;
    public int kind;
    /**
     * state starts at -1 for the no-argument and (count, weight) constructors; fromJson replaces
     * it with 0 when the key is absent, because optInt defaults to 0.
     */
    public int state = -1;
    public String url;
    public String md5;
    public String fileName;
    public String host;
    public String token;
    public String account;
    public Long size;
    public Long endTime;
    public Long startTime;
    public Long length;
    public Long offset;

    /**
     * The parameters run offset, length, endTime, startTime, unlike the field order, so positional
     * callers must follow this list.
     */
    public SyncRecord(
            Long createTime,
            Long updateTime,
            Long syncTime,
            double weight,
            int count,
            boolean enabled,
            String title,
            int kind,
            int state,
            String url,
            String md5,
            String fileName,
            String host,
            String token,
            String account,
            Long size,
            Long offset,
            Long length,
            Long endTime,
            Long startTime) {
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.syncTime = syncTime;
        this.weight = weight;
        this.count = count;
        this.enabled = enabled;
        this.title = title;
        this.kind = kind;
        this.state = state;
        this.url = url;
        this.md5 = md5;
        this.fileName = fileName;
        this.host = host;
        this.token = token;
        this.account = account;
        this.size = size;
        this.offset = offset;
        this.length = length;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    /**
     * Copies field by field; Strings and boxed Longs are shared references, which is harmless
     * because both types are immutable.
     */
    public SyncRecord(SyncRecord other) {
        this(
                other.createTime,
                other.updateTime,
                other.syncTime,
                other.weight,
                other.count,
                other.enabled,
                other.title,
                other.kind,
                other.state,
                other.url,
                other.md5,
                other.fileName,
                other.host,
                other.token,
                other.account,
                other.size,
                other.offset,
                other.length,
                other.endTime,
                other.startTime);
    }

    /**
     * Leaves every object field null, numbers 0, enabled false and state -1; fromJson starts from
     * this.
     */
    public SyncRecord() {}

    public SyncRecord(int count, double weight) {
        // createTime and updateTime read the clock separately from now, so the three timestamps
        // can differ by a few milliseconds; state stays -1 and every other object field stays
        // null.
        Long now = System.currentTimeMillis();
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();
        this.syncTime = now;
        this.weight = weight;
        this.count = count;
        this.enabled = false;
    }

    /**
     * Missing keys yield defaults: optLong gives 0 (so Long fields become 0, never null), optInt
     * 0, optBoolean false, optString an empty string and optDouble NaN.
     */
    public static SyncRecord fromJson(JSONObject jo) {
        SyncRecord record = new SyncRecord();
        record.createTime = jo.optLong(StringDecoder.decode("", ""));
        record.updateTime = jo.optLong(StringDecoder.decode("", ""));
        record.syncTime = jo.optLong(StringDecoder.decode("", ""));
        record.weight = jo.optDouble(StringDecoder.decode("", ""));
        record.count = jo.optInt(StringDecoder.decode("", ""));
        record.enabled = jo.optBoolean(StringDecoder.decode("", ""));
        record.title = jo.optString(StringDecoder.decode("", ""));
        record.url = jo.optString(StringDecoder.decode("", ""));
        record.md5 = jo.optString(StringDecoder.decode("", ""));
        record.fileName = jo.optString(StringDecoder.decode("", ""));
        record.host = jo.optString(StringDecoder.decode("", ""));
        record.token = jo.optString(StringDecoder.decode("", ""));
        record.account = jo.optString(StringDecoder.decode("", ""));
        record.size = jo.optLong(StringDecoder.decode("", ""));
        record.offset = jo.optLong(StringDecoder.decode("", ""));
        record.length = jo.optLong(StringDecoder.decode("", ""));
        record.endTime = jo.optLong(StringDecoder.decode("", ""));
        record.startTime = jo.optLong(StringDecoder.decode("", ""));
        record.kind = jo.optInt(StringDecoder.decode("", ""));
        record.state = jo.optInt(StringDecoder.decode("", ""));
        return record;
    }

    /**
     * putOpt ignores null values, so null Long and String fields are left out; read back through
     * fromJson they become 0 or empty strings instead of null.
     */
    public final JSONObject toJson() {
        try {
            JSONObject jo = new JSONObject();
            jo.putOpt(
                    StringDecoder.decode("", ""), this.kind);
            // A NaN or infinite weight, which fromJson produces when the weight key is absent,
            // makes JSONObject reject the number with a JSONException.
            jo.putOpt(StringDecoder.decode("", ""), this.weight);
            jo.putOpt(StringDecoder.decode("", ""), this.count);
            jo.putOpt(
                    StringDecoder.decode(
                            "",
                            ""),
                    this.updateTime);
            jo.putOpt(StringDecoder.decode("", ""), this.state);
            jo.putOpt(
                    StringDecoder.decode(
                            "",
                            ""),
                    this.createTime);
            jo.putOpt(StringDecoder.decode("", ""), this.enabled);
            jo.putOpt(StringDecoder.decode("", ""), this.url);
            jo.putOpt(StringDecoder.decode(
                            "",
                            ""),
                    this.syncTime);
            jo.putOpt(StringDecoder.decode("", ""), this.size);
            jo.putOpt(
                    StringDecoder.decode("", ""),
                    this.md5);
            jo.putOpt(StringDecoder.decode("", ""), this.offset);
            jo.putOpt(StringDecoder.decode("", ""),
                    this.fileName);
            jo.putOpt(StringDecoder.decode("", ""), this.length);
            jo.putOpt(
                    StringDecoder.decode("", ""), this.host);
            jo.putOpt(StringDecoder.decode("", ""),
                    this.endTime);
            jo.putOpt(StringDecoder.decode("", ""),
                    this.token);
            jo.putOpt(StringDecoder.decode(
                            "",
                            ""),
                    this.startTime);
            jo.putOpt(
                    StringDecoder.decode("", ""),
                    this.account);
            jo.putOpt(StringDecoder.decode(
                    "",
                    ""), this.title);
            return jo;
        } catch (Throwable th) {
            // sneakyThrow passes any JSONException on unchanged, without wrapping, even though
            // toJson declares no checked exception.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        // enabled is not compared, so two records differing only in that flag are equal;
        // Double.compare also treats two NaN weights as equal, unlike ==.
        SyncRecord that = (SyncRecord) obj;
        // Null and empty titles both map to the same decoded replacement, so they compare equal to
        // each other.
        String truncTitle = TextUtils.isEmpty(this.title)
                ? StringDecoder.decode("", "")
                : this.title;
        String thatTruncTitle = TextUtils.isEmpty(that.title)
                ? StringDecoder.decode("", "")
                : that.title;

        // the sync time also matches when this record's truncated time equals the other's
        return Double.compare(that.weight, this.weight) == 0
                && this.count == that.count
                && this.state == that.state
                && this.kind == that.kind
                && Objects.equals(this.createTime, that.createTime)
                && Objects.equals(this.updateTime, that.updateTime)
                && (Objects.equals(
                                CommonUtils.Companion.truncateToMinute(this.syncTime),
                                that.syncTime)
                        || Objects.equals(this.syncTime, that.syncTime))
                && Objects.equals(truncTitle, thatTruncTitle)
                && Objects.equals(this.url, that.url)
                && Objects.equals(this.md5, that.md5)
                && Objects.equals(this.fileName, that.fileName)
                && Objects.equals(this.host, that.host)
                && Objects.equals(this.token, that.token)
                && Objects.equals(this.account, that.account)
                && Objects.equals(this.size, that.size)
                && Objects.equals(this.offset, that.offset)
                && Objects.equals(this.length, that.length)
                && Objects.equals(this.endTime, that.endTime)
                && Objects.equals(this.startTime, that.startTime);
    }

    @Override
    public final int hashCode() {
        // Hashes a subset of the fields equals compares, with the same empty-title replacement;
        // state, kind and enabled are left out. syncTime goes through truncateToMinute, and a null
        // syncTime is hashed as null without that call.
        return Objects.hash(
                createTime,
                updateTime,
                syncTime == null ? null : CommonUtils.Companion.truncateToMinute(syncTime),
                weight,
                count,
                TextUtils.isEmpty(title) ? StringDecoder.decode("", "") : title,
                url,
                md5,
                fileName,
                host,
                token,
                account,
                size,
                offset,
                length,
                endTime,
                startTime);
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as is; the RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
