/*
 * A single-method contract through which a heart rate sample read from Fit is delivered; as a fun
 * interface it can be implemented by a lambda.
 */
package app.fitness

fun interface ResultCallback {
    fun onResult(sample: HeartRateSample)
}
