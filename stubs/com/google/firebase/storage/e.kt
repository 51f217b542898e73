// Stand-in for Firebase Storage's metadata request (firebase-storage, not served): reads an object's metadata.
package com.google.firebase.storage

import com.google.android.gms.tasks.TaskCompletionSource

class e(private val ref: StorageReference, private val source: TaskCompletionSource<StorageMetadata>) : Runnable {
    override fun run() {
        val file = ref.file
        if (file.isFile) {
            source.setResult(StorageMetadata(file.lastModified().toString()))
        } else {
            source.setException(StorageException(StorageException.OBJECT_NOT_FOUND, "Object does not exist at location."))
        }
    }
}
