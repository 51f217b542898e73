package measuredialog

import android.app.AlertDialog
import android.content.Context
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** The hint shown before a first measurement: how to place the finger. */
class FirstMeasureDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage(context.getString(R.string.measure_cover_camera_hint))
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ -> }
    }
}
