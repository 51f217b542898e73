/*
 * Resumes ResultViewUpdater.isLock. invokeSuspend records the result, sets the sign bit of label,
 * and calls isLock again with null arguments and this object as the continuation.
 */
package app.export

import androidx.appcompat.app.AppCompatActivity
import app.binding.ResultActivityBinding

class IsLockContinuation(
    @JvmField val helper: ResultViewUpdater,
    completion: kotlin.coroutines.Continuation<Any?>?
) : sk.c_2(completion) {

    @JvmField
    var activity: AppCompatActivity? = null

    @JvmField
    var binding: ResultActivityBinding? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return helper.isLock(null, null, null, this)
    }
}
