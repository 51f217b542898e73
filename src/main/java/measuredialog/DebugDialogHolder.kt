package measuredialog

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import app.data.AppSettings

/** The debug screen's dialog that edits the last measure state the app keeps. */
class DebugDialogHolder(activity: Activity, state: String) : AlertDialog(activity) {
    init {
        val input = EditText(activity)
        input.setText(state)
        setView(input)
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok)) { _, _ ->
            AppSettings.lastMeasureState = input.text.toString()
        }
    }
}
