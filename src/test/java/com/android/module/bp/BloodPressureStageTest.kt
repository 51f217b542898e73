/*
 * Checks BloodPressureStage.of against value pairs on both sides of each stage bound.
 */
package com.android.module.bp

import app.bp.viewmodel.BloodPressureStage
import app.bp.viewmodel.BloodPressureStage.ELEVATED
import app.bp.viewmodel.BloodPressureStage.HYPERTENSION_STAGE_1
import app.bp.viewmodel.BloodPressureStage.HYPERTENSION_STAGE_2
import app.bp.viewmodel.BloodPressureStage.HYPERTENSIVE_CRISIS
import app.bp.viewmodel.BloodPressureStage.HYPOTENSION
import app.bp.viewmodel.BloodPressureStage.NORMAL
import org.junit.Assert.assertEquals
import org.junit.Test

/** The bounds the stage list shows (R.string.range_*), checked on each side. */
class BloodPressureStageTest {
    @Test
    fun stagesFollowTheListedRanges() {
        // `to` groups to the left, so each entry is ((systolic to diastolic) to stage). Either
        // value can raise the stage: 110/80 is stage 1 by diastolic alone and 120/90 is stage 2.
        // 180/120 is still stage 2, and the crisis stage starts at 181 or 121.
        val cases = listOf(
            89 to 70 to HYPOTENSION, 100 to 59 to HYPOTENSION,
            90 to 60 to NORMAL, 119 to 79 to NORMAL,
            120 to 79 to ELEVATED, 129 to 60 to ELEVATED,
            130 to 70 to HYPERTENSION_STAGE_1, 110 to 80 to HYPERTENSION_STAGE_1, 139 to 89 to HYPERTENSION_STAGE_1,
            140 to 70 to HYPERTENSION_STAGE_2, 120 to 90 to HYPERTENSION_STAGE_2, 180 to 120 to HYPERTENSION_STAGE_2,
            181 to 100 to HYPERTENSIVE_CRISIS, 150 to 121 to HYPERTENSIVE_CRISIS
        )
        for ((values, stage) in cases) {
            // The message names the failing pair, for example 100/59.
            assertEquals("${values.first}/${values.second}", stage, BloodPressureStage.of(values.first, values.second))
        }
    }
}
