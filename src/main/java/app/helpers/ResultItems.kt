package app.helpers

import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result.ResultActivity

/** The result card's labels for a resting record: the names of its resting zones (slow, normal, fast). */
fun loadRestingResultItems(activity: ResultActivity, bean: HeartRateInfo): List<Any> =
    CommonUtils.buildZones(bean).map { it.name }

/** The result card's labels for a record taken in another state: the names of its training zones. */
fun loadDefaultResultItems(activity: ResultActivity, bean: HeartRateInfo): List<Any> =
    CommonUtils.buildZones(bean).map { it.name }
