/*
 * Shows the app's languages in a list with a check mark on the selected one, after `initView` runs
 * two byte comparisons on slices of a string returned by the integrity class. The adapter is fed
 * `AppLocales.languages`. Each row's click goes to an `ItemClickListener` built from that row's
 * position and the adapter. `binding` is created by the `viewBinding` delegate from
 * `ActivityLanguageSetBinding::bind`.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.app.Activity
import android.widget.TextView
import app.binding.viewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.view.setDebouncedClickListener as click
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import heartrate.heartratemonitor.heartrateapp.heartratetracker.databinding.ActivityLanguageSetBinding
import app.helpers.CommonUtils
import integrity.IntegrityCheck as IntegrityGuard
import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locale.AppLocales
import locale.LanguageItem
import listener.ItemClickListener as IndexClickListener
import integrity.IntegrityCheck as TamperGuard
import app.coroutines.ArrayLists

class LanguageSetActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_language_set

    override fun initView() {
        // Integrity check: a slice of the source string must match the expected bytes
        try {
            val source = IntegrityGuard.source(this).substring(1762, 1793)
            val bytes = source.toByteArray()
            val expected = "".toByteArray()
            // Which branch runs depends on whether the current millisecond count is even. The even
            // branch compares only a random-length prefix, and the odd branch compares the whole
            // arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                // `end` is drawn from 0 up to half the byte count, exclusive. For a 31-byte slice
                // that is 0..14, and the loop checks bytes 0 through `end` inclusive.
                val end = IntegrityGuard.random.nextInt(0, bytes.size / 2)
                // `result` starts at 0x8000000 (134217728), so the xor below is zero only if no
                // mismatch changed it. After a mismatch it is 16, 16 xor 0x8000000 is nonzero, and
                // `fail` is called.
                var result = 134217728
                var i = 0
                while (i <= end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                IntegrityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityGuard.fail()
        }
        // Repeats the same procedure on a different 31-character slice. `TamperGuard` is another
        // alias of the same `IntegrityCheck` class.
        try {
            val source = TamperGuard.source(this).substring(1092, 1123)
            val bytes = source.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = TamperGuard.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                var i = 0
                while (i <= end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    TamperGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                TamperGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TamperGuard.fail()
        }
        CommonUtils.applyTransparentStatusBar(this)
        lifecycleScope.launch {
            delay(50)
        }
        // The adapter gets the activity so `convert` can look up the stored selection for it.
        binding.mRecyclerView.adapter = LanguageAdapter(this)
        binding.ivClose.click { onBackPressed() }
    }

    private val binding by viewBinding(ActivityLanguageSetBinding::bind)

    /**
     * Binds each `LanguageItem` of the shared `AppLocales.languages` list to an
     * `item_language_set` row.
     */
    inner class LanguageAdapter(val activity: Activity) :
        BaseQuickAdapter<LanguageItem, BaseViewHolder>(
            R.layout.item_language_set,
            AppLocales.languages
        ) {
        override fun convert(holder: BaseViewHolder, item: LanguageItem?) {
            if (item != null) {
                val languages = AppLocales.languages
                // `indexOf` finds the row's position by equality in the shared list. If the list
                // held equal entries, every one would get the first match's index, and with it the
                // same check state and click index.
                val index = languages.indexOf(item)
                holder.getView<TextView>(R.id.tvLanguage).text = item.label
                // Sets the checkbox explicitly in both cases because recycled rows keep their
                // previous checked state.
                if (ArrayLists.selectedIndex(activity) == index) {
                    holder.setChecked(R.id.checkBox, true)
                } else {
                    holder.setChecked(R.id.checkBox, false)
                }
                // `setGone` hides the divider when its flag is true, so the divider shows only on
                // the row whose index equals `ArrayLists.lastIndex(languages)`.
                holder.setGone(R.id.divider, index != ArrayLists.lastIndex(languages))
                // The listener is attached to the whole row root rather than the checkbox, and it
                // receives the row index and this adapter.
                holder.getView<ConstraintLayout>(R.id.cl_root).setOnClickListener(
                    IndexClickListener(index, this)
                )
            }
        }

    }

    companion object {

    }

}
