// Stand-in for Firebase Storage's FileDownloadTask (firebase-storage, not served): copies the bucket's object to a file.
package com.google.firebase.storage

import android.net.Uri
import java.io.File

class FileDownloadTask(private val ref: StorageReference, private val uri: Uri) : StorageTask<FileDownloadTask>() {
    /** Starts the queued download. */
    fun n() = start()

    override fun transfer() {
        val source = ref.file
        if (!source.isFile) throw StorageException(StorageException.OBJECT_NOT_FOUND, "Object does not exist at location.")
        val target = File(uri.path!!)
        target.parentFile?.mkdirs()
        source.copyTo(target, overwrite = true)
    }
}
