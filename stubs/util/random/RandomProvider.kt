// Stand-in for the Kotlin standard library's internal platform Random base (not callable from outside the library):
// a random source that gives ints in a range and its java.util.Random.
package util.random

import java.util.Random

abstract class RandomProvider {
    abstract fun nextInt(from: Int, until: Int): Int
    abstract fun toJavaRandom(): Random
}
