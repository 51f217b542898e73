/*
 * Defines a named, typed option with a default value and an encoder that can feed the option into
 * a MessageDigest. Equality and hashing use only the key, so two options with the same key match
 * as map keys whatever their values or encoders.
 */
package app.cache;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Options created through of() use this encoder, so they add nothing to a digest.
     */
    public static final Encoder<Object> NO_OP_ENCODER = new Encoder<Object>() {
        @Override
        public final void encode(byte[] bArr, Object obj, MessageDigest messageDigest) {
        }
    };
    public final Encoder<T> encoder;
    public final String key;
    /**
     * Holds the key's bytes, filled lazily by Options and then reused. Being volatile, a written
     * array is visible to other threads.
     */
    public volatile byte[] keyBytes;
    public final T value;

    public interface Encoder<T> {
        void encode(byte[] bArr, T t, MessageDigest messageDigest);
    }

    public Option(String str, T t, Encoder<T> encoder) {
        // TextUtils.isEmpty returns true for null as well as for "", so both kinds of key are
        // rejected.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.value = t;
        this.encoder = encoder;
    }

    public static Option of(Object t, String str) {
        return new Option<>(str, t, NO_OP_ENCODER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Option{key='").append(this.key).append("'}").toString();
    }
}
