/*
 * Suspends the caller and hands its continuation, the records and both flags to
 * AddBmiDataActivity.saveAfterPrepare.
 */
package com.android.module.bmi.ui

import com.android.module.bmi.db.BMIDataBean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Coroutine body launched from AddBmiDataActivity.onSave
class BmiSaveCoroutine(
    private val activity: AddBmiDataActivity,
    private val records: List<BMIDataBean>,
    private val replaceExisting: Boolean,
    private val showResult: Boolean
) {
    suspend operator fun invoke() {
        // If saveAfterPrepare returns COROUTINE_SUSPENDED, the caller resumes only when the
        // continuation is resumed; any other return value completes immediately.
        suspendCoroutineUninterceptedOrReturn<Any?> { AddBmiDataActivity.saveAfterPrepare(activity, records, replaceExisting, showResult, it) }
    }
}
