/*
 * Attaches one throwable to another as suppressed. It calls Throwable.addSuppressed when the
 * runtime SDK level is unknown or at least 19, and otherwise defers to PlatformSupport.
 */
package app.suppress

import platform.PlatformSupport

/**
 * @desc:按系统版本添加被抑制的异常
 */
open class ThrowableSuppressor : PlatformSupport() {
    object SdkIntHolder {
        /**
         * The level is read once by reflection; a missing class or field, or a non-positive value,
         * yields null.
         */
        val sdkInt = try {
            val clazz = Class.forName("android.os.Build\$VERSION")
            (clazz.getField("SDK_INT").get(null) as? Int).let {
                if (it != null && it > 0) it else null
            }
        } catch (e: Throwable) {
            null
        }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Add as suppressed when the SDK level is unknown or at least 19
        if (SdkIntHolder.sdkInt == null || SdkIntHolder.sdkInt!! >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
