// Stand-in for Firebase Storage's StorageException (firebase-storage, not served).
package com.google.firebase.storage

class StorageException(@JvmField val errorCode: Int, message: String) : Exception(message) {
    companion object {
        const val OBJECT_NOT_FOUND = -13010
        const val UNKNOWN = -13000
    }
}
