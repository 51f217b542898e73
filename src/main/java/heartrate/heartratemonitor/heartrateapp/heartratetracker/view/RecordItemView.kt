/*
 * Inflates view_record_item into itself once in init and keeps its four text views. setData then
 * only rewrites their texts, so it can be called again for each record the row shows.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import java.text.DateFormat
import java.util.Date

/** A heart-rate history row: bpm, record time, measure state and notes. */
class RecordItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvBpm: TextView
    private val tvTime: TextView
    private val tvState: TextView
    private val tvNotes: TextView

    init {
        // attachToRoot true puts the layout's views inside this LinearLayout, so the lookups below
        // find them; an id missing from the layout throws at its !!.
        LayoutInflater.from(context).inflate(R.layout.view_record_item, this, true)
        tvBpm = findViewById(R.id.tv_bpm)!!
        tvTime = findViewById(R.id.tv_time)!!
        tvState = findViewById(R.id.tv_state)!!
        tvNotes = findViewById(R.id.tv_notes)!!
    }

    /** Shows [info]; [showNotes] also shows its notes line. */
    fun setData(info: HeartRateInfo, showNotes: Boolean) {
        tvBpm.text = info.bpm.toString()
        tvTime.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(info.recordTime))
        tvState.text = info.measureState.orEmpty()
        // A null notes list gives an empty text; notes are joined with a comma, so [rest, coffee]
        // shows as "rest, coffee".
        tvNotes.text = info.notes?.joinToString(", ").orEmpty()
        // The line stays hidden when the notes are null or empty, even if showNotes is true.
        tvNotes.visibility = if (showNotes && !info.notes.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}
