/*
 * Carries the details of committed content, namely the content URI, the description and the link
 * URI, behind one interface with two implementations. From API 25 the details are held in a
 * platform InputContentInfo, and every getter and permission request is delegated to it. Below API
 * 25 the three values are stored directly, requestPermission does nothing and no platform object
 * exists. The three-argument constructor picks the implementation from the running SDK level,
 * while the other constructor keeps a given wrapper as is.
 */
package input.compat;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final ContentInfoImpl impl;

    public static final class ApiLevel25Impl implements ContentInfoImpl {
        public final InputContentInfo info;

        public ApiLevel25Impl(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }

        /**
         * Throws ClassCastException if the object is not a platform InputContentInfo.
         */
        public ApiLevel25Impl(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        /**
         * Returns the wrapped platform object itself, not a copy.
         */
        @Override
        public final Object getInputContentInfo() {
            return this.info;
        }
    }

    public interface ContentInfoImpl {
        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getLinkUri();

        Uri getContentUri();

        void requestPermission();
    }

    public static final class LegacyImpl implements ContentInfoImpl {
        public final ClipDescription description;
        public final Uri contentUri;
        public final Uri linkUri;

        /**
         * The first URI becomes the content URI and the second the link URI.
         */
        public LegacyImpl(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        /**
         * Has no platform object to request permission through, so it does nothing.
         */
        @Override
        public final void requestPermission() {
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Object getInputContentInfo() {
            // Callers must handle null here, since below API 25 there is no platform object.
            return null;
        }
    }

    public InputContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // N_MR1 is API 25, the first level with the platform InputContentInfo class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new ApiLevel25Impl(uri, clipDescription, uri2);
        } else {
            this.impl = new LegacyImpl(uri, clipDescription, uri2);
        }
    }

    /**
     * Keeps the given wrapper without an SDK check; callers use it only when holding a platform
     * object.
     */
    public InputContentInfoCompat(ApiLevel25Impl apiLevel25Impl) {
        this.impl = apiLevel25Impl;
    }
}
