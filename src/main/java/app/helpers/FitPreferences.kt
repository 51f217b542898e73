package app.helpers

import android.content.Context
import android.content.SharedPreferences

/** The Google Fit flags (authorised, syncing on). */
val Context.fitPreferences: SharedPreferences get() = CommonUtils.getFitPreferences(this)
