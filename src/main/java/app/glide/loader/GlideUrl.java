/*
 * Represents an image location, given either as a String or as a URL, together with headers, and
 * serves as a Glide cache key. getCacheKey prefers the string form and otherwise uses the URL's
 * text; equals, hashCode, toString and updateDiskCacheKey all derive from it. toURL builds an
 * escaped URL lazily and memoizes both the escaped string and the URL.
 */
package app.glide.loader;

import android.net.Uri;
import android.text.TextUtils;

import app.cache.Key;
import app.coroutines.ArrayLists;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;

/**
 * A wrapper class for a url and its headers.
 */
public
final
class GlideUrl implements Key {

    public final String stringUrl;
    public final Headers headers;
    public final URL url;
    public String safeStringUrl;
    public URL safeUrl;
    public volatile byte[] cacheKeyBytes;
    public int hashCode;

    /**
     * Each constructor sets exactly one of url or stringUrl, leaves the other null, and attaches
     * DEFAULT_HEADERS.
     */
    public GlideUrl(URL url) {
        LazyHeaders defaultHeaders = Headers.DEFAULT_HEADERS;
        ArrayLists.checkNotNull(url);
        this.url = url;
        this.stringUrl = null;
        ArrayLists.checkNotNull(defaultHeaders);
        this.headers = defaultHeaders;
    }

    public GlideUrl(String url) {
        LazyHeaders defaultHeaders = Headers.DEFAULT_HEADERS;
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.stringUrl = url;
        ArrayLists.checkNotNull(defaultHeaders);
        this.headers = defaultHeaders;
    }

    /**
     * The key bytes are computed on first use and reused; the field is volatile so other threads
     * see the stored array.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        if (this.cacheKeyBytes == null) {
            this.cacheKeyBytes = this.getCacheKey().getBytes(Key.CHARSET);
        }
        messageDigest.update(this.cacheKeyBytes);
    }

    public final String getCacheKey() {
        String cacheKey = this.stringUrl;
        if (cacheKey == null) {
            URL url = this.url;
            ArrayLists.checkNotNull(url);
            cacheKey = url.toString();
        }
        return cacheKey;
    }

    public final URL toURL() throws MalformedURLException {
        if (this.safeUrl == null) {
            if (TextUtils.isEmpty(this.safeStringUrl)) {
                String unsafeStringUrl = this.stringUrl;
                if (TextUtils.isEmpty(unsafeStringUrl)) {
                    URL url = this.url;
                    ArrayLists.checkNotNull(url);
                    unsafeStringUrl = url.toString();
                }

                this.safeStringUrl = Uri.encode(unsafeStringUrl, "@#&=*+-_.,:!?()/~\'%;$");
            }

            String safeString = this.safeStringUrl;
            this.safeUrl = new URL(safeString);
        }
        return this.safeUrl;
    }

    @Override
    public final boolean equals(Object other) {
        boolean isEqual;
        if (other instanceof GlideUrl) {
            // An instance built from a String and one built from a URL with the same text and
            // equal headers compare equal.
            isEqual = this.getCacheKey().equals(((GlideUrl) other).getCacheKey()) && this.headers.equals(((GlideUrl) other).headers);
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        // Zero marks the hash as not yet computed, so a key whose real hash is 0 is recomputed on
        // every call.
        if (this.hashCode == 0) {
            this.hashCode = this.getCacheKey().hashCode();
            this.hashCode = this.hashCode * 31 + this.headers.hashCode();
        }
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return this.getCacheKey();
    }
}
