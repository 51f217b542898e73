package com.android.module.bp.ui

import app.bp.viewmodel.HealthRecord

/**
 * Hands the records and both flags to BPAddRecordActivity.saveAndFinish for the given activity.
 */
suspend fun saveRecords(
    activity: BPAddRecordActivity,
    list: List<HealthRecord>,
    isSilent: Boolean,
    isAddFeel: Boolean
) {
    BPAddRecordActivity.saveAndFinish(activity, list, isSilent, isAddFeel)
}
