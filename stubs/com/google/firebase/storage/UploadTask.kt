// Stand-in for Firebase Storage's UploadTask (firebase-storage, not served): copies the file into the stand-in bucket.
package com.google.firebase.storage

import android.net.Uri
import java.io.File

class UploadTask(private val ref: StorageReference, private val uri: Uri) : StorageTask<UploadTask>() {
    /** Starts the queued upload. */
    fun p() = start()

    /** The uploaded object's metadata. */
    val metadata: StorageMetadata get() = StorageMetadata(ref.file.lastModified().toString())

    override fun transfer() {
        val target = ref.file
        target.parentFile?.mkdirs()
        File(uri.path!!).copyTo(target, overwrite = true)
    }
}
