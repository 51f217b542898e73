/*
 * Marks each non-null record enabled and stamps updateTime with the current millis before updating
 * it through recordDao. The writes are skipped when no DAO session exists, and insert is then
 * called with both flags either way.
 */
package com.android.module.bs.ui

import com.android.module.bs.data.RecordStore
import app.settings.SyncRecord

suspend fun AddBsRecordActivity.saveRecords(
    itemList: List<SyncRecord?>, showSuccessToast: Boolean, fromFinishButton: Boolean
) {
    // 保存到数据库
    val daoSession = RecordStore.daoSession
    if (daoSession != null) {
        val dao = daoSession.recordDao
        // 标记记录并更新时间后写回
        itemList.takeIf { it.size > 0 }?.forEach {
            if (it != null) {
                it.enabled = true
                it.updateTime = System.currentTimeMillis()
                dao.update(it)
            }
        }
    }
    insert(showSuccessToast, fromFinishButton)
}
