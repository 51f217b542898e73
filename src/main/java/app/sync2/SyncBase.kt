/*
 * Base class for sync jobs that captures the application context at construction. Its default
 * `sync` returns a code-2 result with a fixed message.
 */
package app.sync2

import android.content.Context

import app.util.AppUtils

open class SyncBase {
    val context: Context = AppUtils.getAppContext()

    open suspend fun sync(force: Boolean): SyncResult {
        return SyncResult(2, "\u8bf7\u5b9e\u73b0\u81ea\u5df1\u7684\u540c\u6b65\u903b\u8f91")
    }
}
