/*
 * Maps each Option to an explicit value and returns that option's default when no value is set. It
 * also writes every stored entry, in the map's index order, into a MessageDigest through each
 * option's encoder. Equality and hashing use only the stored map.
 */
package app.cache;

import java.security.MessageDigest;

public final class Options implements u5.f_2 {
    public final q6.b_2<Option<?>, Object> values = new q6.b_2<>();

    @Override
    public final void a(MessageDigest messageDigest) {
        // Entries are walked by index from 0 up to the map size held in c, pairing the key at
        // index i with the value at the same index.
        int i = 0;
        while (true) {
            w.i_2 map = this.values;
            if (i >= map.c) {
                return;
            }
            Option option = (Option) map.h(i);
            Object value = this.values.l(i);
            Option.Encoder encoder = option.encoder;
            // the key bytes are computed once and cached on the option
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(u5.f_2.a);
            }
            encoder.encode(option.keyBytes, value, messageDigest);
            i++;
        }
    }

    public final <T> T get(Option<T> option) {
        T result;
        w.i_2 map = this.values;
        // containsKey is checked first, so an explicitly stored null comes back as null rather
        // than falling back to the option's default.
        if (map.containsKey(option)) {
            result = (T) map.getOrDefault(option, null);
        } else {
            result = option.value;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}
