package androidx.core.lg.sync

/** The state of the backup sync: 2 = done, 3 = failed; time is when it was reached. */
class SyncStatus(val status: Int) {
    val time: Long = System.currentTimeMillis()
}
