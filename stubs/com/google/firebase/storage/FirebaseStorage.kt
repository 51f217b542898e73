// Stand-in for Firebase Storage's FirebaseStorage (firebase-storage, not served): the bucket is a folder on this machine.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(val root: File) {
    /** The bucket's root reference. */
    val reference: StorageReference get() = StorageReference(this, "")

    companion object {
        /** Where the stand-in bucket keeps its files. */
        @JvmStatic
        var folder: File = File(System.getProperty("java.io.tmpdir"), "cloud-storage")

        /** The default instance. */
        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseStorage(folder)
    }
}
