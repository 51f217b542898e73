package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.result

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.binding.viewBinding
import app.bp.ui.ActionClickListener
import app.bp.ui.ChooseAgeDialog
import app.bp.ui.EditNoteDialog
import app.bp.ui.GenderChoiceDialog
import app.data.AppSettings
import app.view.setDebouncedClickListener
import base.BaseActivity
import com.android.module.framework.adapter.NotesAdapter
import com.android.module.framework.view.picker.DateTimePickerDialog
import com.google.android.flexbox.FlexboxLayoutManager
import format.FormatOptions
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

    private val binding by viewBinding(ResultActivityBinder())
    /** The record on screen; Save hands it to HeartRateDb.save. */
    lateinit var info: HeartRateInfo
    private var noteList: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_result

    override fun setupViews() {
        info = readRecord(intent)
        val b = binding
        b.etBpmValue.setText(if (info.bpm > 0) info.bpm.toString() else "")
        b.etBpmValue.isEnabled = info.bpm <= 0
        b.tvState.text = info.measureState
        showProfile()
        noteList = ArrayList(info.notes.orEmpty())
        refreshNotes()
        b.btnDelete.visibility = if (info.id != null) View.VISIBLE else View.GONE
        b.ivBack.setOnClickListener(ActionClickListener(this, 2))
        b.btnDiscard.setOnClickListener(ActionClickListener(this, 2))
        b.ivEditBpm.setOnClickListener { editBpm() }
        b.llTime.setOnClickListener { showTimeDialog() }
        b.llAge.setOnClickListener {
            // the dialog keeps the chosen age in the settings; the record takes it from there
            ChooseAgeDialog(this, info.age) {
                info.age = AppSettings.age
                showProfile()
            }.show()
        }
        b.tvGender.setOnClickListener {
            GenderChoiceDialog(this, info.gender) {
                info.gender = AppSettings.gender
                showProfile()
            }.show()
        }
        b.tvNotes.setOnClickListener { showNotesDialog() }
        b.btnSave.setDebouncedClickListener { save() }
        b.btnDelete.setDebouncedClickListener {
            info.isDeleted = true
            info.updateTime = System.currentTimeMillis()
            close(HeartRateDb.save(info), true)
        }
    }

    private fun showProfile() {
        binding.tvLastUpdateTime.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            .format(Date(info.recordTime))
        binding.etAge.text = info.age.toString()
        binding.tvGender.setText(if (info.gender == 1) R.string.result_female else R.string.result_male)
    }

    /** Lets the user correct the BPM: the field takes the focus and the keyboard shows. */
    private fun editBpm() {
        val input = binding.etBpmValue
        input.isEnabled = true
        input.requestFocus()
        input.requestFocusFromTouch()
        getSystemService(InputMethodManager::class.java)?.showSoftInput(input, 0)
    }

    private fun showTimeDialog() {
        DateTimePickerDialog(this).apply {
            refreshPickers(info.recordTime, null, null, null)
            onTimeChangedListener = { time ->
                info.recordTime = time
                showProfile()
            }
            show()
        }
    }

    /** tv_notes is the row that opens the notes dialog (rv_notes takes no touches); the chosen notes show below it. */
    private fun refreshNotes() {
        binding.rvNotes.visibility = if (noteList.isEmpty()) View.GONE else View.VISIBLE
        if (binding.rvNotes.layoutManager == null) binding.rvNotes.layoutManager = FlexboxLayoutManager(this)
        binding.rvNotes.adapter = NotesAdapter(ArrayList(noteList.map { "#$it" }))
    }

    private fun showNotesDialog() {
        EditNoteDialog(this, noteList, AppSettings.getNotes(), FormatOptions.resIds, 3) { _, list ->
            noteList = ArrayList(list)
            refreshNotes()
        }.show()
    }

    // the notes dialog's add entry opens the tag editor with this request code; the notes open again after it
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            refreshNotes()
            showNotesDialog()
        }
    }

    private fun save() {
        val bpm = binding.etBpmValue.text.toString().toIntOrNull() ?: 0
        if (bpm !in 40..220) {
            binding.etBpmValue.requestFocus()
            return
        }
        info.bpm = bpm
        info.notes = ArrayList(noteList)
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
