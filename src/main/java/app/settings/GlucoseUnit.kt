package app.settings

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/**
 * Blood-sugar unit; the ordinal is the index kept in GlobalSettings.bsUnit (0 = mmol/L, 1 = mg/dL).
 */
enum class GlucoseUnit {
    MMOL_L, MG_DL;

    fun nameRes(): Int = if (this == MMOL_L) R.string.unit_mmol_l else R.string.unit_mg_dl

    fun labelRes(): Int = nameRes()

    companion object {
        val UNIT_MODE_MMOL_L = MMOL_L
        val UNIT_MODE_MGDL = MG_DL
    }
}
