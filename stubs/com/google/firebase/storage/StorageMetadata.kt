// Stand-in for Firebase Storage's StorageMetadata (firebase-storage, not served).
package com.google.firebase.storage

/** An object's metadata: its generation changes with every upload. */
class StorageMetadata(val generation: String)
