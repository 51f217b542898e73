package com.android.module.bp.data

import android.content.Context

/** Opens the blood-pressure records' database, which the record screens and the export read. */
object ExportHelper {
    @JvmStatic
    fun init(context: Context) = DaoManager.init(context)
}
