// Stand-in for Firebase Storage's OnProgressListener (firebase-storage, not served).
package com.google.firebase.storage

fun interface OnProgressListener<T> {
    fun onProgress(snapshot: T)
}
