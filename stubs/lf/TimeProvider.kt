// Stand-in for Firebase Sessions' time provider interface (firebase-sessions, not served).
package lf

import kotlin.time.Duration

interface TimeProvider {
    fun elapsedRealtimeMillis(): Duration

    fun currentTimeMicros(): Long
}
