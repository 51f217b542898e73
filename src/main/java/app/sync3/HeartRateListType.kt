package app.sync3

import com.google.gson.reflect.TypeToken
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo

/** The type of the backed-up heart-rate list. */
class HeartRateListType : TypeToken<MutableList<HeartRateInfo>>()
