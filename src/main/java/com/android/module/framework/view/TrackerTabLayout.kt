/*
 * Shows a two-tab header whose labels, indicators, background and fonts follow the selected page
 * of a ViewPager. The constructor inflates the layout and checks that each required child exists
 * before building the binding, failing at once with the missing view's resource name. bind stores
 * the pager and the per-tab colour arrays, fills the two labels, registers a page-change listener
 * and click handlers, then selects the first tab. selectTab is the one place that restyles the
 * header and moves the pager, so bind must run before it because viewPager is lateinit.
 */
package com.android.module.framework.view

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.android.module.framework.weight.MyViewPager
import com.android.module.framework.weight.roundview.DJRoundView as RoundView
import databinding.TrackerTabBinding
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import androidx.core.content.res.ResourcesCompat
import pager.TabPageChangeListener
import androidx.viewpager.widget.ViewPager

class TrackerTabLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: TrackerTabBinding
    /**
     * Set only by bind; reading it earlier, including through selectTab, throws because the
     * property is lateinit.
     */
    lateinit var viewPager: ViewPager
    private var tabTitles: Array<String>? = null
    /**
     * Drawable resource IDs, one per tab; its size also limits which positions selectTab accepts.
     */
    private var backgroundColors: Array<Int>? = null
    private var selectedIndex = -1
    private var textColors: Array<Int>? = null
    private val normalTypeface: Typeface?
    private val boldTypeface: Typeface?

    init {
        val root = View.inflate(context, R.layout.layout_tracker_tab, this)
        // 逐个查找必需的子视图，缺失时报出对应的 ID
        var missingId = R.id.bg
        var tabBinding: TrackerTabBinding? = null
        if (ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.bg) != null) {
            missingId = R.id.center
            if (ViewBindings.findChildViewById<Guideline>(root, R.id.center) != null) {
                missingId = R.id.indicator1
                val indicator1 = ViewBindings.findChildViewById<RoundView>(root, R.id.indicator1)
                if (indicator1 != null) {
                    missingId = R.id.indicator2
                    val indicator2 = ViewBindings.findChildViewById<RoundView>(root, R.id.indicator2)
                    if (indicator2 != null) {
                        missingId = R.id.tv1
                        val tv1 = ViewBindings.findChildViewById<TextView>(root, R.id.tv1)
                        if (tv1 != null) {
                            missingId = R.id.tv2
                            val tv2 = ViewBindings.findChildViewById<TextView>(root, R.id.tv2)
                            if (tv2 != null) {
                                root as ConstraintLayout
                                tabBinding = TrackerTabBinding(indicator1, indicator2, tv1, tv2)
                            }
                        }
                    }
                }
            }
        }
        // tabBinding stays null unless all six views were found, and the exception message then
        // carries the resource name of the first absent one.
        binding = tabBinding
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        normalTypeface = ResourcesCompat.getFont(context, R.font.font_medium)
        boldTypeface = ResourcesCompat.getFont(context, R.font.font_bold)
    }

    /**
     * 绑定
     */
    fun bind(viewPager: MyViewPager, backgroundColors: Array<Int>, tabTitles: Array<String>, textColors: Array<Int>, selectedIndex: Int) {
        this.viewPager = viewPager
        this.backgroundColors = backgroundColors
        this.tabTitles = tabTitles
        this.selectedIndex = selectedIndex
        this.textColors = textColors
        // With fewer than two titles only the fields are stored, and no labels, listeners or
        // selection are set up; titles past the second are never shown.
        if (tabTitles.size >= 2) {
            val tab1Title = tabTitles[0]
            binding.tv1.text = tab1Title
            val tab2Title = tabTitles[1]
            binding.tv2.text = tab2Title
            binding.indicator1.setBackgroundColor(this.selectedIndex)
            binding.indicator2.setBackgroundColor(this.selectedIndex)
            viewPager.addOnPageChangeListener(TabPageChangeListener(this))

            binding.tv1.setOnClickListener {
                selectTab(FIRST_TAB)
            }
            binding.tv2.setOnClickListener {
                selectTab(FIRST_TAB + 1)
            }
            // Starts on the first tab, which also moves the pager to page 0 without animation.
            selectTab(FIRST_TAB)
        }
    }

    /**
     * 选中
     */
    fun selectTab(position: Int) {
        // Without background colours the background and indicators keep their current state, but
        // fonts, text colours and the pager still change.
        if (backgroundColors != null) {
            // A position beyond the last background entry returns before anything is restyled;
            // with two entries, for example, position 2 is ignored.
            if (position > backgroundColors!!.size - 1) {
                return
            }

            // 设置背景
            setBackground(ResourcesCompat.getDrawable(resources, this.backgroundColors!![position], null))
            binding.indicator1.visibility = if (position == FIRST_TAB) VISIBLE else GONE
            binding.indicator2.visibility = if (position == FIRST_TAB + 1) VISIBLE else GONE
        }
        // 设置字体
        binding.tv1.setTypeface(if (position == FIRST_TAB) boldTypeface else normalTypeface)
        binding.tv2.setTypeface(if (position == FIRST_TAB + 1) boldTypeface else normalTypeface)

        // 文字颜色
        if (textColors != null) {
            // Index 1 - position swaps the pair: position 0 gives tv1 textColors[1] and tv2
            // textColors[0], and position 1 the reverse, so textColors needs at least two entries
            // and only positions 0 and 1 are in range.
            binding.tv1.setTextColor(textColors!![FIRST_TAB + 1 - position])
            binding.tv2.setTextColor(textColors!![position])
        }

        // 切换 ViewPager
        viewPager.setCurrentItem(position, false)
    }

    companion object {
        /**
         * 第一个 TAB 位置
         */
        const val FIRST_TAB = 0
    }
}
