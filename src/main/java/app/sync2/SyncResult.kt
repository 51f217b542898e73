package app.sync2

/** What a sync run ends with: code 1 = ok, 2 = failed, and the failure's message. */
data class SyncResult(val code: Int, val message: String? = null)
