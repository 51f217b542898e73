// Stand-in for Firebase Storage's FirebaseStorage (firebase-storage, not served): the bucket is a folder on this machine.
package com.google.firebase.storage

import java.io.File

class c_2 private constructor(val root: File) {
    /** The bucket's root reference. */
    fun e(): StorageReference = StorageReference(this, "")

    companion object {
        /** Where the stand-in bucket keeps its files. */
        @JvmStatic
        var folder: File = File(System.getProperty("java.io.tmpdir"), "cloud-storage")

        /** The default instance. */
        @JvmStatic
        fun c(): c_2 = c_2(folder)
    }
}
