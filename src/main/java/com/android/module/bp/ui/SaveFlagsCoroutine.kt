package com.android.module.bp.ui

/**
 * Forwards straight to finishResult, always passing false as its third argument.
 */
suspend fun saveFlags(
    activity: BPAddRecordActivity,
    isSilent: Boolean,
    isAddFeel: Boolean
) {
    activity.finishResult(isSilent, isAddFeel, false)
}
