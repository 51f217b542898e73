// Stand-in for Firebase Storage's StorageException (firebase-storage, not served); [a] is the error code.
package com.google.firebase.storage

class h_2(@JvmField val a: Int, message: String) : Exception(message) {
    companion object {
        const val OBJECT_NOT_FOUND = -13010
        const val UNKNOWN = -13000
    }
}
