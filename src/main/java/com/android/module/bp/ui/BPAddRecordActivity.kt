/*
 * Runs the blood-pressure add/edit screen around two records. The record follows the pickers and
 * dialogs. savedSnapshot holds the state as opened or last saved, and its presence makes the
 * screen an edit. Every change lands in the record or in recordTime/noteList, then calls
 * updateSaveButton. That method re-derives the stage with RecordFormatter.classify and enables
 * saving only when something differs from the snapshot. Save and delete write through a coroutine,
 * and finishResult then refreshes the snapshot and hands over to RecordActionHandler.
 */
package com.android.module.bp.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bp.format.RecordFormatter
import app.bp.ui.ChooseAgeDialog
import app.bp.ui.EditNoteDialog
import app.bp.ui.GenderChoiceDialog
import app.bp.viewmodel.HealthRecord
import app.data.AppSettings
import app.data.KnowledgeArticle
import app.util.AppUtils2
import base.BaseActivity
import bp.trends.RecordActionHandler
import com.android.module.bp.adapter.BPStagesAdapter
import com.android.module.bp.data.DaoManager
import com.android.module.framework.adapter.NotesAdapter
import com.android.module.framework.view.picker.DateTimePickerDialog
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.ActivityBpAddRecordBinding
import format.FormatOptions
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import android.text.format.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ValueChangeListener

/**
 * Adds a blood-pressure record, or shows one to edit or delete: the three pickers, the stage they imply, the
 * time, age, gender and tags.
 */
class BPAddRecordActivity : BaseActivity() {
    lateinit var binding: ActivityBpAddRecordBinding

    /** The record on screen; its values follow the pickers. */
    var record: HealthRecord = HealthRecord(0)
    val currentRecord: HealthRecord get() = record

    /** The record as opened or last saved; null for a new one. */
    var savedSnapshot: HealthRecord? = null
    /**
     * The time shown and saved. It is kept apart from record.syncTime until save, and compared
     * with the snapshot's syncTime to detect a change.
     */
    var recordTime = 0L
    /**
     * The tags being edited, without the '#' that refreshNotes adds for display. They are written
     * into the record only on save.
     */
    var noteList: ArrayList<String> = ArrayList()
    var defaultAge = 0
    var selectedKnowledge: KnowledgeArticle? = null

    private val isEdit get() = savedSnapshot != null

    override fun getLayoutId(): Int = R.layout.activity_bp_add_record

    override fun initView() {
        binding = ActivityBpAddRecordBinding.bind(findViewById<View>(R.id.cl_root)!!)
        (intent.getSerializableExtra(AppUtils2.decode("", "")) as? HealthRecord)?.let { opened ->
            if (opened.createTime != null && !opened.flagged) savedSnapshot = HealthRecord(opened)
            // A snapshot is taken only when the opened record has a createTime and is not flagged.
            // A record never stored, or one marked deleted, therefore opens in add mode.
            record = HealthRecord(opened)
        }
        // A new record takes the user's age (status) and gender (retryCount) from the settings.
        if (!isEdit) {
            record.status = AppSettings.age
            record.retryCount = AppSettings.gender
        }
        recordTime = record.syncTime ?: System.currentTimeMillis()
        binding.tvTitle.setText(if (isEdit) R.string.detail else R.string.add_record)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvNotes.setOnClickListener { showNotesDialog() }
        binding.rvNotes.setOnClickListener { showNotesDialog() }
        binding.btnSave.setOnClickListener { save() }
        binding.tvTime.setOnClickListener { showTimeDialog() }
        binding.tvAge.setOnClickListener { ChooseAgeDialog(this, record.status, BPAddRecordInitAction(this)).show() }
        binding.tvGender.setOnClickListener { showGenderDialog() }
        binding.btnDelete.visibility = if (isEdit) View.VISIBLE else View.GONE
        binding.btnDelete.setOnClickListener { delete() }
        noteList = ArrayList(RecordFormatter.notes(record))
        binding.rvStages.layoutManager = LinearLayoutManager(this)
        binding.pickerView.bindData(record, ValueChangeListener(this))
        // Shows the time, age, gender, tags and stage of the opened record before any edit.
        onSave(false, false)
    }

    /** Takes the three pickers' values into the record and shows the stage they imply. */
    fun readPickers() {
        val pickers = binding.pickerView.pickers
        val view = binding.pickerView
        // Each picker holds an offset from its minimum. For example, a minPressure of 40 and a
        // systolic index of 80 store 120. Systolic goes to highLimit, diastolic to warnLimit and
        // pulse to lowLimit.
        record.highLimit = view.minPressure + pickers.npvSystolic.value
        record.warnLimit = view.minPressure + pickers.npvDiastolic.value
        record.lowLimit = view.minPulse + pickers.npvPulse.value
        updateSaveButton()
    }

    /** Shows the record's stage, time, age, gender and tags. */
    fun onSave(saved: Boolean, finishAfter: Boolean) {
        // Keeps the tags being edited. Only an empty list is reloaded from the record's tags.
        noteList = ArrayList(noteList.ifEmpty { RecordFormatter.notes(record) })
        showProfile()
        refreshNotes()
        updateSaveButton()
    }

    private fun showProfile() {
        binding.tvTime.text = DateUtils.formatDateTime(this, recordTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR)
        binding.tvAge.text = record.status.toString()
        binding.tvGender.setText(if (record.retryCount == 1) R.string.female else R.string.male)
    }

    fun updateSaveButton() {
        val stage = RecordFormatter.classify(record)
        binding.stageView.stage = stage.ordinal
        binding.tvStage.setText(stage.titleRes)
        binding.tvStage.setTextColor(ContextCompat.getColor(this, stage.colorRes))
        binding.rvStages.adapter = BPStagesAdapter(this, stage)
        // A new record can always be saved. An edited one can be saved only once a reading, the
        // profile, the time or the tags differ from the snapshot.
        binding.btnSave.isEnabled = !isEdit || changed()
    }

    private fun changed(): Boolean {
        val saved = savedSnapshot ?: return true
        // Time is compared through recordTime, since record.syncTime changes only on save. Tags
        // compare as ordered lists, so a reordering counts as a change.
        return saved.highLimit != record.highLimit || saved.warnLimit != record.warnLimit ||
            saved.lowLimit != record.lowLimit || saved.status != record.status ||
            saved.retryCount != record.retryCount || saved.syncTime != recordTime ||
            RecordFormatter.notes(saved) != noteList
    }

    private fun refreshNotes() {
        val empty = noteList.isEmpty()
        binding.tvNotes.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rvNotes.visibility = if (empty) View.GONE else View.VISIBLE
        if (binding.rvNotes.layoutManager == null) binding.rvNotes.layoutManager = FlexboxLayoutManager(this)
        binding.rvNotes.adapter = NotesAdapter(ArrayList(noteList.map { "#$it" }))
    }

    private fun showTimeDialog() {
        DateTimePickerDialog(this).apply {
            refreshPickers(recordTime, null, null, null)
            // A picked time changes only recordTime; the record takes it on save.
            onTimeChangedListener = { time ->
                recordTime = time
                showProfile()
                updateSaveButton()
            }
            show()
        }
    }

    /** The dialog keeps the chosen gender in the settings; the record takes it from there. */
    private fun showGenderDialog() {
        GenderChoiceDialog(this, record.retryCount) {
            record.retryCount = AppSettings.gender
            showProfile()
            updateSaveButton()
        }.show()
    }

    private fun showNotesDialog() {
        // The list returned by the dialog replaces noteList.
        EditNoteDialog(this, noteList, AppSettings.getNotes(), FormatOptions.resIds, 3) { _, list ->
            noteList = ArrayList(list)
            refreshNotes()
            updateSaveButton()
        }.show()
    }

    private fun save() {
        val now = System.currentTimeMillis()
        // createTime is set only on the first save, so edits keep the original. updateTime moves
        // to now on every save.
        if (record.createTime == null) record.createTime = now
        record.updateTime = now
        record.syncTime = recordTime
        RecordFormatter.setTags(record, noteList)
        setResult(RESULT_OK)
        lifecycleScope.launch { saveRecords(this@BPAddRecordActivity, listOf(HealthRecord(record)), true, true) }
    }

    private fun delete() {
        // Delete does nothing for a new record. Otherwise it writes the snapshot's values, not the
        // edited ones, with flagged set and a fresh updateTime.
        val deleted = HealthRecord(savedSnapshot ?: return)
        deleted.flagged = true
        deleted.updateTime = System.currentTimeMillis()
        setResult(RESULT_OK)
        lifecycleScope.launch { saveRecords(this@BPAddRecordActivity, listOf(deleted), true, true) }
    }

    /** After a save: finish, open the article, or go back to the saved record (RecordActionHandler). */
    fun finishResult(saved: Boolean, finishAfter: Boolean, refreshOnly: Boolean) {
        // After a save, the snapshot takes the current values, so later comparisons start from
        // what was stored.
        if (saved) savedSnapshot = HealthRecord(record)
        RecordActionHandler(saved, finishAfter, this, refreshOnly).invoke()
    }

    companion object {
        fun start(activity: Activity, record: HealthRecord) {
            val intent = Intent(activity, BPAddRecordActivity::class.java)
            intent.putExtra(AppUtils2.decode("", ""), record)
            activity.startActivity(intent)
        }

        /** Writes the records (a deleted one keeps its row, marked deleted), then hands over to finishResult. */
        suspend fun saveAndFinish(activity: BPAddRecordActivity, list: List<HealthRecord>, saved: Boolean, finishAfter: Boolean) {
            // DaoManager.init runs first, on the IO dispatcher, before the DAO is used. A null
            // session or DAO skips the write.
            withContext(Dispatchers.IO) {
                DaoManager.init(activity.applicationContext)
                // insertOrReplace keys on the record id, so an edited or deleted record overwrites
                // its own row.
                DaoManager.daoSession?.bpRecordDao?.insertOrReplaceInTx(list)
            }
            saveFlags(activity, saved, finishAfter)
        }
    }
}
