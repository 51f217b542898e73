package app.sync3

import com.google.gson.Gson

/** The one Gson the backup merge writes and reads its files with. */
object GsonHolder {
    val gson = Gson()
}
