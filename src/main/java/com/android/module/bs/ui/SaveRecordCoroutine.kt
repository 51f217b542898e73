/*
 * Suspend wrapper that passes both flags unchanged to the activity's insert.
 */
package com.android.module.bs.ui

suspend fun SaveRecordCoroutine(
    activity: AddBsRecordActivity,
    skipCheck: Boolean,
    confirmed: Boolean
) {
    activity.insert(skipCheck, confirmed)
}
