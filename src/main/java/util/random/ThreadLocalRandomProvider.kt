/*
 * Backs RandomProvider with the calling thread's ThreadLocalRandom, fetched afresh on each call.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * java.util.concurrent.ThreadLocalRandom 实现
 */
class ThreadLocalRandomProvider : RandomProvider() {
    /**
     * The range includes from and excludes until; if from >= until, it throws.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)
    override fun toJavaRandom(): Random = ThreadLocalRandom.current()
}
