// Stand-in for Firebase Storage's StorageReference (firebase-storage, not served): a path in the stand-in bucket.
package com.google.firebase.storage

import java.io.File

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    /** The reference to [child] below this one. */
    fun child(child: String): StorageReference =
        StorageReference(storage, if (path.isEmpty()) child else "$path/$child")

    /** The file that holds this reference's object. */
    val file: File get() = File(storage.root, path)
}
