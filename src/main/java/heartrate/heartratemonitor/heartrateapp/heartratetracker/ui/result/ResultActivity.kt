package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result

import android.content.Context
import android.content.Intent
import android.view.View
import app.binding.viewBinding as a_2
import app.data.AppSettings
import app.view.setDebouncedClickListener
import base.BaseActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateDb
import heartrate.heartratemonitor.heartrateapp.heartratetracker.db.HeartRateInfo
import java.text.DateFormat
import java.util.Date

/**
 * The heart-rate result: the measured (or typed) BPM with its measure state, time, age, gender and notes; Save keeps
 * the record through HeartRateDb, Discard or back leaves it.
 */
class ResultActivity : BaseActivity() {

    private val binding by a_2(ResultActivityBinder())
    private lateinit var info: HeartRateInfo

    override fun getLayoutId(): Int = R.layout.activity_result

    override fun setupViews() {
        info = readRecord(intent)
        val b = binding
        b.etBpmValue.setText(if (info.bpm > 0) info.bpm.toString() else "")
        b.etBpmValue.isEnabled = info.bpm <= 0
        b.tvState.text = info.measureState
        b.tvLastUpdateTime.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            .format(Date(info.recordTime))
        b.etAge.text = info.age.toString()
        b.tvGender.setText(if (info.gender == 1) R.string.result_female else R.string.result_male)
        b.tvNotes.visibility = if (info.notes.isNullOrEmpty()) View.GONE else View.VISIBLE
        b.btnDelete.visibility = if (info.id != null) View.VISIBLE else View.GONE
        b.ivBack.setDebouncedClickListener { close(false, false) }
        b.btnDiscard.setDebouncedClickListener { close(false, false) }
        b.btnSave.setDebouncedClickListener { save() }
        b.btnDelete.setDebouncedClickListener {
            info.isDeleted = true
            info.updateTime = System.currentTimeMillis()
            close(HeartRateDb.save(info), true)
        }
    }

    private fun save() {
        val bpm = binding.etBpmValue.text.toString().toIntOrNull() ?: 0
        if (bpm !in 40..220) {
            binding.etBpmValue.requestFocus()
            return
        }
        info.bpm = bpm
        info.updateTime = System.currentTimeMillis()
        close(HeartRateDb.save(info), false)
    }

    /** Leaves the screen; the caller hears whether the record was saved or deleted. */
    fun close(saved: Boolean, deleted: Boolean) {
        setResult(
            if (saved) RESULT_OK else RESULT_CANCELED,
            Intent().putExtra(EXTRA_SAVED, saved).putExtra(EXTRA_DELETED, deleted)
        )
        finish()
    }

    override fun onBackPressed() {
        close(false, false)
    }

    companion object {
        const val EXTRA_ID = "result_record_id"
        const val EXTRA_BPM = "result_bpm"
        const val EXTRA_RECORD_TIME = "result_record_time"
        const val EXTRA_SAVED = "result_saved"
        const val EXTRA_DELETED = "result_deleted"

        /** Shows [info] (a new measurement, or a stored record when it has an id); null adds a record by hand. */
        @JvmStatic
        fun start(context: Context, info: HeartRateInfo?) {
            val intent = Intent(context, ResultActivity::class.java)
            if (info != null) {
                intent.putExtra(EXTRA_BPM, info.bpm).putExtra(EXTRA_RECORD_TIME, info.recordTime)
                info.id?.let { intent.putExtra(EXTRA_ID, it) }
            }
            context.startActivity(intent)
        }

        private fun readRecord(intent: Intent): HeartRateInfo {
            val id = if (intent.hasExtra(EXTRA_ID)) intent.getLongExtra(EXTRA_ID, 0) else null
            val stored = id?.let { HeartRateDb.loadRecords(0).firstOrNull { record -> record.id == it } }
            if (stored != null) return stored
            val now = System.currentTimeMillis()
            return HeartRateInfo().apply {
                this.id = id
                bpm = intent.getIntExtra(EXTRA_BPM, 0)
                recordTime = intent.getLongExtra(EXTRA_RECORD_TIME, now)
                updateTime = now
                age = AppSettings.age
                gender = AppSettings.gender
                measureState = AppSettings.lastMeasureState
                notes = ArrayList()
            }
        }
    }
}
