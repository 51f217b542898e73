package androidx.core.lg.sync

/** A backup sync state (1 = running, 2 = done, 3 = failed) and when it was reached. */
data class SyncStatus(val status: Int, val time: Long = System.currentTimeMillis())
