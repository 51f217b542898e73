/*
 * Runs the blood-sugar record screen over one SyncRecord from the intent. The record always keeps
 * mg/dL in weight, and the field shows the value in the unit of GlobalSettings.bsUnit. Typing only
 * validates; onInputFinished, called on a unit switch and on save, moves the typed text into the
 * record within 18..630 mg/dL. updateStage writes the chosen condition into record.count before
 * classifying. Saving takes one of two paths, chosen by whether editedRecord exists, and a delete
 * is confirmed in a dialog first.
 */
package com.android.module.bs.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.NumberPicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.bp.ui.EditNoteDialog
import app.bs.ActivityEditorActionListener
import app.bs.ActivityFocusListener
import app.bs.WindowTouchListener
import app.data.AppSettings
import app.data.GlobalSettings
import app.settings.GlucoseRange
import app.settings.GlucoseUnit
import app.settings.SettingsStore
import app.settings.SyncRecord
import app.helpers.CommonUtils
import app.util.AppUtils2
import app.util2.localizeFromIds
import app.view.setDebouncedClickListener
import base.BaseActivity
import chart.ChartValueUtils
import com.android.module.bs.data.RecordStore
import databinding.ActivityAddBsRecordBinding
import events.EventCenter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.ActivityViews
import utils.ResUtils
import java.util.Calendar

/**
 * Adds a blood-sugar record, or edits/deletes one (isEdit): value and unit, condition, time, age, gender, notes; the
 * stage shows how the value stands against the target range of the condition.
 */
class AddBsRecordActivity : BaseActivity() {

    val binding: ActivityAddBsRecordBinding by lazy {
        ActivityAddBsRecordBinding.bind(ActivityViews.findRootView(this))
    }

    /**
     * weight holds mg/dL, count the condition index, kind the age and state the gender.
     */
    lateinit var record: SyncRecord
    /**
     * The chosen condition; updateStage copies its ordinal into record.count.
     */
    lateinit var mode: GlucoseRange

    /** The record as opened for editing; null when adding. */
    private var editedRecord: SyncRecord? = null

    /** The exact value in mg/dL kept while the unit is switched back and forth (display values are rounded). */
    var manualValue: Double? = null

    /** mg/dL per mmol/L. */
    val mgDl = ChartValueUtils.MG_DL_PER_MMOL_L

    @JvmField
    var hasEdited = false

    /**
     * Stays true until the first text change, since the first setText runs before the watcher is
     * added.
     */
    private var valueValid = true

    override fun getLayoutId(): Int = R.layout.activity_add_bs_record

    override fun initView() {
        // The intent must carry a SyncRecord under EXTRA_RECORD, as start() puts it; otherwise
        // this cast throws.
        record = intent.getSerializableExtra(EXTRA_RECORD) as SyncRecord
        if (intent.getBooleanExtra(EXTRA_EDIT, false)) {
            // When the edit flag is set, a separate SyncRecord is built from the opened one. Its
            // presence shows the delete button and picks the edit save path.
            editedRecord = SyncRecord(record)
        }
        // A count outside the enum falls back to GlucoseRange.DEFAULT.
        mode = GlucoseRange.values().getOrElse(record.count) { GlucoseRange.DEFAULT }
        window.decorView.setOnTouchListener(WindowTouchListener(window))

        val unit = ChartValueUtils.currentUnit()
        binding.etValue.apply {
            // The input rules follow the current unit. For example, 99 mg/dL shows as 5.5 in
            // mmol/L (99 / 18 = 5.5) and as 99 in mg/dL.
            ChartValueUtils.applyUnit(this, unit)
            setText(ChartValueUtils.convert(record.weight, unit, mgDl))
            setOnEditorActionListener(ActivityEditorActionListener(this@AddBsRecordActivity))
            onFocusChangeListener = ActivityFocusListener(this@AddBsRecordActivity)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The unit is read at each edit, not at set-up, since it can be switched.
                    validateInput(this@AddBsRecordActivity, ChartValueUtils.currentUnit())
                }
            })
        }
        binding.tvUnit.setText(unit.labelRes())
        binding.tvUnit.setDebouncedClickListener {
            val units = GlucoseUnit.values()
            AlertDialog.Builder(this)
                .setItems(units.map { getString(it.labelRes()) }.toTypedArray()) { _, which ->
                    onInputFinished(this, ChartValueUtils.currentUnit())
                    UnitChangeListener(GlobalSettings.bsUnit, this, binding).invoke(which)
                }
                .show()
        }

        binding.tvDate.text = CommonUtils.formatDateTime(record.syncTime, 15)
        binding.tvDate.setDebouncedClickListener { pickTime() }
        binding.tvRange.text = mode.getLabel(this)
        binding.tvRange.setDebouncedClickListener {
            val ranges = GlucoseRange.values()
            AlertDialog.Builder(this)
                .setItems(ranges.map { it.getLabel(this) }.toTypedArray()) { _, which ->
                    EnumChangeListener(binding, this).invoke(ranges[which])
                }
                .show()
        }
        binding.tvAge.text = record.kind.toString()
        binding.tvAge.setDebouncedClickListener {
            val picker = NumberPicker(this).apply {
                minValue = 1
                maxValue = 120
                // The picker starts at the record's age held within 1..120; an age of 0 shows as
                // 1.
                value = record.kind.coerceIn(1, 120)
            }
            AlertDialog.Builder(this)
                .setView(picker)
                .setPositiveButton(R.string.bs_save) { _, _ ->
                    AppSettings.age = picker.value
                    PeakRefreshAction(this).invoke()
                }
                .setNegativeButton(R.string.bs_cancel, null)
                .show()
        }
        binding.tvGender.text = getString(ResUtils.genderStringRes(record.state))
        binding.tvGender.setDebouncedClickListener {
            AlertDialog.Builder(this)
                .setItems(arrayOf(getString(ResUtils.genderStringRes(0)), getString(ResUtils.genderStringRes(1)))) { _, which ->
                    AppSettings.gender = which
                    SecondaryRefreshAction(this).invoke()
                }
                .show()
        }
        showNotes()
        binding.tvNotes.setDebouncedClickListener {
            // Only a saved result changes the notes, which setNotes stores in title as a JSON
            // array.
            EditNoteDialog(
                this, ChartValueUtils.getNotes(record), SettingsStore.loadIds(), SettingsStore.defaultIds, NOTES_LIMIT
            ) { saved, notes ->
                if (saved) {
                    ChartValueUtils.setNotes(record, notes)
                    showNotes()
                    updateSaveButton()
                }
            }.show()
        }

        binding.ivBack.setDebouncedClickListener { finish() }
        binding.ivEditRange.setDebouncedClickListener {
            startActivity(Intent(this, EditTargetRangeActivity::class.java))
        }
        binding.btnSave.setDebouncedClickListener {
            // Commits the typed text first, so a value not yet taken into the record is checked
            // and saved.
            onInputFinished(this, ChartValueUtils.currentUnit())
            if (valueValid) {
                lifecycleScope.launch {
                    val edited = editedRecord
                    // The edit path hands editedRecord, built from the record as opened, to
                    // saveRecords. The add path goes through SaveRecordCoroutine.
                    if (edited != null) {
                        saveRecords(listOf(edited), true, true)
                    } else {
                        SaveRecordCoroutine(this@AddBsRecordActivity, true, true)
                    }
                }
            }
        }
        binding.btnDelete.visibility = if (editedRecord != null) View.VISIBLE else View.GONE
        binding.btnDelete.setDebouncedClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.bs_delete_record_q)
                .setPositiveButton(R.string.bs_delete) { _, _ -> SaveLauncher(this).invoke() }
                .setNegativeButton(R.string.bs_cancel, null)
                .show()
        }
        // Sets the stage and the button state once at start, since the watcher does not run for
        // the first text.
        updateStage(this)
        updateSaveButton()
    }

    override fun onResume() {
        super.onResume()
        // The target ranges may have changed in EditTargetRangeActivity.
        if (::record.isInitialized) updateStage(this)
    }

    private fun showNotes() {
        val notes = ChartValueUtils.getNotes(record)
        binding.tvNotes.text = if (notes.isEmpty()) {
            getString(R.string.bs_notes)
        } else {
            notes.joinToString(" ") { "#" + it.localizeFromIds(this, SettingsStore.defaultIds) }
        }
    }

    /** Picks the record's date, then its time; the record takes the new time (DateChangeListener). */
    private fun pickTime() {
        val calendar = Calendar.getInstance().apply { timeInMillis = record.syncTime }
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                // The calendar, seeded with the record's time, takes the picked date and time with
                // seconds set to 0. The date picker's maxDate is the current moment.
                DateChangeListener(binding, this).invoke(calendar.timeInMillis)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    /** Checks the typed value: a number within 18..630 mg/dL in the given unit. */
    fun validateInput(activity: Activity, unit: GlucoseUnit) {
        val value = binding.etValue.text?.toString()?.toDoubleOrNull()
        // Examples: 6.0 in mmol/L is 108 mg/dL and valid; 40 in mmol/L is 720 and invalid; text
        // that is not a number is invalid.
        valueValid = value != null && toMgDl(value, unit) in MIN_MG_DL..MAX_MG_DL
        updateSaveButton()
    }

    /** Takes the typed value (in the given unit) into the record, kept within 18..630 mg/dL. */
    fun onInputFinished(activity: Activity, unit: GlucoseUnit) {
        val text = binding.etValue.text?.toString() ?: ""
        // When the text equals the record's formatted value, nothing was typed, so the stored
        // value is not replaced by its rounded display.
        if (text != ChartValueUtils.convert(record.weight, unit, mgDl)) {
            val value = text.toDoubleOrNull()
            if (value != null) {
                // Values outside the range are clamped: 700 mg/dL becomes 630, and 0.5 mmol/L (9
                // mg/dL) becomes 18.
                record.weight = toMgDl(value, unit).coerceIn(MIN_MG_DL, MAX_MG_DL)
                manualValue = null
            }
            // The field is rewritten from the stored value, so clamped or non-numeric input shows
            // the record's value again. The cursor then moves to the end.
            binding.etValue.setText(ChartValueUtils.convert(record.weight, unit, mgDl))
            binding.etValue.setSelection(binding.etValue.text?.length ?: 0)
        }
        // Validity is checked again after the rewrite; clamped text is now in range.
        validateInput(activity, unit)
        updateStage(activity)
    }

    private fun toMgDl(value: Double, unit: GlucoseUnit) = if (unit == GlucoseUnit.MMOL_L) value * mgDl else value

    fun updateStage(activity: Activity) {
        // The condition goes into the record first, so the stage uses its target range and the
        // saved record carries it.
        record.count = mode.ordinal
        val stage = ChartValueUtils.getStage(record)
        binding.stageView.setStage(stage.ordinal)
        binding.stageView.invalidate()
        binding.tvStage.setText(stage.nameRes())
        binding.tvStage.setTextColor(ContextCompat.getColor(activity, stage.colorRes()))
    }

    fun updateSaveButton() {
        binding.btnSave.isEnabled = valueValid
        // A disabled button is dimmed to 30% opacity.
        binding.btnSave.alpha = if (valueValid) 1f else 0.3f
    }

    /** Stores the record as a new row (an edited record gets a new id; its old row was marked deleted), then closes. */
    suspend fun insert(showSuccessToast: Boolean, fromFinishButton: Boolean) {
        withContext(Dispatchers.IO) {
            val now = System.currentTimeMillis()
            // Any older createTime on the record is overwritten with now.
            record.createTime = now
            record.updateTime = now
            record.enabled = false
            // A null session or DAO skips the write without an error.
            RecordStore.daoSession?.recordDao?.insertOrReplace(record)
        }
        // Posted after the IO block has finished, so a listener that reloads sees the stored row.
        EventCenter.instance.post(AppUtils2.decode("", ""))
        if (showSuccessToast) {
            Toast.makeText(this, R.string.bs_saved, Toast.LENGTH_SHORT).show()
        }
        if (fromFinishButton) finish()
    }

    companion object {
        private const val EXTRA_RECORD = "record"
        private const val EXTRA_EDIT = "is_edit"
        /**
         * In mmol/L these bounds are 1 to 35 (18 / 18 and 630 / 18).
         */
        private const val MIN_MG_DL = 18.0
        private const val MAX_MG_DL = 630.0
        private const val NOTES_LIMIT = 3

        fun start(activity: Activity, record: SyncRecord, isEdit: Boolean) {
            activity.startActivity(
                Intent(activity, AddBsRecordActivity::class.java)
                    .putExtra(EXTRA_RECORD, record)
                    .putExtra(EXTRA_EDIT, isEdit)
            )
        }
    }
}
