/*
 * Two-step guide shown as a bottom sheet, in which a ViewPager2 steps through prebuilt age and
 * gender views. A debounced button commits each page through Advanceable.next() before moving on.
 * Swiping is disabled, so the buttons are the only way forward. Tapping layer, or pressing next on
 * the last page, closes the dialog and runs AppSettings.resetFirstShowBmiGuideResult().
 */
package app.bp.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.bp.databinding.GuideBinding
import app.data.Advanceable
import app.data.AppSettings
import app.view.setDebouncedClickListenerWithInterval
import com.android.module.framework.dialog.GuideAgeView
import com.android.module.framework.dialog.GuideGenderView
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class GuideDialog(context: Activity) : BaseBottomSheetDialog(context, 0) {
    val binding: GuideBinding by lazy {
        GuideBindingInitializer(this).create()
    }
    /**
     * Pages are built once at construction and reused as they are by the adapter. Each page's
     * index is also its view type.
     */
    val pages: List<View> = mutableListOf<View>().apply {
        add(
            GuideAgeView(context, null).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.titleView.visibility = View.GONE
            }
        )
        add(
            GuideGenderView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.titleView.visibility = View.GONE
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            pager.adapter = GuidePagerAdapter()
            pager.apply {
                // Swipes are blocked, so a page can't be left without its next() call.
                isUserInputEnabled = false
                // With two pages the limit is 1, so both pages stay attached.
                offscreenPageLimit = pages.size - 1
            }
            // The label is chosen while the pager is at item 0, so with two pages this picks
            // R.string.rp_next.
            nextButton.setText(if (pager.currentItem == pages.lastIndex) R.string.save else R.string.rp_next)
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    pager.adapter?.notifyDataSetChanged()
                }
            })
            // The cast expects each page to implement Advanceable; a page that doesn't throws
            // ClassCastException. Clicks within 300 ms of the previous one are dropped.
            layer.setDebouncedClickListenerWithInterval(intervalValue = 300) {
                (pages[pager.currentItem] as Advanceable).next()
                dismiss()
                AppSettings.resetFirstShowBmiGuideResult()
            }
            nextButton.setDebouncedClickListenerWithInterval(intervalValue = 300) {
                (pages[pager.currentItem] as Advanceable).next()
                // With two pages lastIndex is 1. From page 0 the button moves to page 1, and from
                // page 1 it closes the dialog.
                if (pager.currentItem != pages.lastIndex) {
                    pager.currentItem += 1
                } else {
                    dismiss()
                    AppSettings.resetFirstShowBmiGuideResult()
                }
            }
        }
    }

    inner class GuidePagerAdapter() :
        RecyclerView.Adapter<GuideViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            // viewType equals position (see getItemViewType), so each holder wraps the matching
            // prebuilt page and needs no binding afterwards.
            return GuideViewHolder(pages[viewType])
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

        override fun getItemCount(): Int = pages.size
        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        }
    }

    inner class GuideViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
