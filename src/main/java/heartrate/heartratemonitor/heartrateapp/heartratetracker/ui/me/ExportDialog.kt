/*
 * Builds, in code, a vertical list of four text rows, one per record kind. Each row's index, 0 to
 * 3, becomes its ShareInfo type, so this list's order decides what each title exports. A click
 * passes the clicked view to that row's ShareDialogAction and then dismisses the dialog.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import appdata.ShareInfo
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

/** Asks which records to export as CSV; a choice runs ShareDialogAction and closes the dialog. */
class ExportDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.export_as_file)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // 16 dp converted to pixels; at density 2.0 this gives 32 px of padding on every side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        listOf(R.string.my_heart_rate, R.string.my_blood_pressure, R.string.my_blood_sugar, R.string.my_weight)
            .forEachIndexed { type, title ->
                list.addView(TextView(context).apply {
                    setText(title)
                    setPadding(padding, padding, padding, padding)
                    // One action is made per row when the dialog is created, not on each click.
                    val action = ShareDialogAction(this@ExportDialog, ShareInfo(type))
                    setOnClickListener {
                        action(it)
                        dismiss()
                    }
                })
            }
        setContentView(list)
    }
}
