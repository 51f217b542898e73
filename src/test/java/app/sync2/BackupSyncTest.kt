/*
 * Runs a backup sync against a temporary folder that FirebaseStorage is pointed at, and checks
 * what ends up in the backup zip and in SyncPrefs. Each test starts from a zip at
 * AppUtils2.backupPath() that holds one "records" entry with the text "backup:72". A test hands a
 * LineMerger to runSync, which runs the syncer off the main thread and pumps the main looper until
 * it finishes. The last test calls DataSyncTask.pickNewer directly, with no sync.
 */
package app.sync2

import android.os.Looper
import app.sync3.DataSyncTask
import app.util.AppUtils2
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.SyncPrefs
import prefs.TimedValue
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class BackupSyncTest {
    @get:Rule
    val cloud = TemporaryFolder()

    private lateinit var backup: File

    @Before
    fun setUp() {
        // The backup path below is resolved inside this folder, and the sync reads and writes its
        // backup there too.
        FirebaseStorage.folder = cloud.root
        backup = File(cloud.root, AppUtils2.backupPath())
        backup.parentFile!!.mkdirs()
        // The tests compare the merged text and the backup bytes against this single entry.
        ZipOutputStream(backup.outputStream()).use {
            it.putNextEntry(ZipEntry("records"))
            it.write("backup:72".toByteArray())
        }
    }

    /** Merges the downloaded backup's records with a local one, as DataSyncTask does per file key. */
    class LineMerger : BackupSyncer() {
        /**
         * Reads the downloaded "records" entry and writes remote text, a newline, then "local:80"
         * into merged_data_files. The forced test expects exactly that string back in the uploaded
         * zip.
         */
        override fun getDataVersion(): Int {
            val remote = File(AppUtils2.getUserDataDownloadDir(context), "records").readText()
            File(AppUtils2.createDir(context, "merged_data_files"), "records").writeText("$remote\nlocal:80")
            return 1
        }
    }

    /**
     * sync runs on Dispatchers.IO while this thread idles the main looper every 5 ms, so work that
     * sync posts to the main thread can run. After 10 seconds the loop stops, and await then
     * blocks until the job ends.
     */
    private fun runSync(syncer: BackupSyncer, force: Boolean): SyncResult {
        val job = GlobalScope.async(Dispatchers.IO) { syncer.sync(force) }
        val end = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    @Test
    fun forcedSyncDownloadsTheBackupMergesAndUploadsTheMerge() {
        val result = runSync(LineMerger(), force = true)

        assertEquals(SyncResult(1, ""), result)
        ZipFile(backup).use { zip ->
            assertEquals("backup:72\nlocal:80", zip.getInputStream(zip.getEntry("records")).reader().readText())
        }
        // After an upload, the stored data version is the backup file's lastModified as text, and
        // the status is 2.
        assertEquals(backup.lastModified().toString(), SyncPrefs.dataVersion)
        assertEquals(2, SyncPrefs.status.status)
    }

    @Test
    fun aBackupOfAnotherVersionIsNotTakenUnlessForced() {
        // "1" differs from the backup's stamp, so without force the sync returns code 2, downloads
        // nothing and leaves the backup bytes as they were.
        SyncPrefs.dataVersion = "1"
        val before = backup.readBytes().toList()

        val result = runSync(LineMerger(), force = false)

        assertEquals(2, result.code)
        assertFalse(AppUtils2.createFile(RuntimeEnvironment.getApplication(), "remote_data.zip").exists())
        assertEquals(before, backup.readBytes().toList())
    }

    @Test
    fun aBackupCutShortFailsTheSyncAndIsNotOverwritten() {
        // Cutting the zip to 40 bytes leaves it unreadable; the sync fails with code 2 and does
        // not write over it.
        val damaged = backup.readBytes().copyOf(40)
        backup.writeBytes(damaged)

        val result = runSync(LineMerger(), force = true)

        assertEquals(2, result.code)
        assertEquals(damaged.toList(), backup.readBytes().toList())
    }

    @Test
    fun theNewerSettingWinsAndATieAtZeroKeepsTheLocalOne() {
        // The value with the later time wins: (25, 100) against (60, 200) gives (60, 200). At
        // equal times of 0, the first, local argument is kept.
        assertEquals(TimedValue(60, 200L), DataSyncTask.pickNewer(TimedValue(25, 100L), TimedValue(60, 200L)))
        assertEquals(TimedValue(25, 300L), DataSyncTask.pickNewer(TimedValue(25, 300L), TimedValue(60, 200L)))
        assertEquals(TimedValue(25, 0L), DataSyncTask.pickNewer(TimedValue(25, 0L), TimedValue(60, 0L)))
    }
}
