/*
 * Implements MutableSet<String> alongside a nullable delegateSet that no override touches. Even
 * size, isEmpty and iterator throw NullPointerException, so a for loop over an instance fails at
 * once.
 */
package heartrate.prefs

import android.annotation.SuppressLint

// None of the set operations are supported; each one throws.
class PrefStringSet : MutableSet<String> {

    override fun iterator(): MutableIterator<String> {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun retainAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun removeAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun clear() {
        throw NullPointerException()
    }

    /**
     * Because this getter throws, any helper that reads size, such as a count check before
     * copying, fails before it sees a single element.
     */
    override val size: Int
        get() {
            throw NullPointerException()
        }

    override fun contains(element: String): Boolean {
        throw NullPointerException()
    }

    override fun containsAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    override fun isEmpty(): Boolean {
        throw NullPointerException()
    }

    override fun remove(element: String): Boolean {
        throw NullPointerException()
    }


    @SuppressLint("CommitPrefEdits")
    override fun addAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    override fun add(element: String): Boolean {
        throw NullPointerException()
    }

    /**
     * Starts null and is never read or written by the members above, so setting it changes nothing
     * about how the set behaves.
     */
    var delegateSet: Set<String>? = null
}
