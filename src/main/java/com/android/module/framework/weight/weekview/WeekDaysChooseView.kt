/*
 * A week-day picker that works with seven CheckableTextView slots found by id and converts their
 * checked states to and from a seven-bit mask. The weekChooseFlag setter labels the slots, sets
 * their states from the bits and gives each slot a dayIndex from 1 (Monday) to 7 (Sunday). Reading
 * checkFlagStr collects the children's flags into checkedMap and sorts them by dayIndex, so the
 * string and the mask keep Monday-first order whatever slot shows each day. Each tap toggles a
 * slot and then notifies the single registered listener.
 */
package com.android.module.framework.weight.weekview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class WeekDaysChooseView : ConstraintLayout {

    private var weekDaysCheckedListener: OnWeekDaysCheckedListener? = null

    // 获取 weekStart
    val weekStart: Int = 2

    /**
     * Rebuilt from scratch on every read of checkFlagStr and keyed by dayIndex; children that
     * share a dayIndex overwrite each other.
     */
    val checkedMap = hashMapOf<Int, String>()

    /**
     * 返回长度为7，值为1（选中）或0（未选中）的字符串，按 dayIndex 排序，从周一至周日；
     * 实例代码：string='1110000' 表示选中周一、周二、周三
     */

    val checkFlagStr: String
        get() {
            checkedMap.clear()
            // Starts at child index 1, so the child at index 0 is never read; children that are
            // not CheckableTextView are skipped.
            for (i in 1 until childCount) {
                if (getChildAt(i) is CheckableTextView) {
                    val textView = getChildAt(i) as CheckableTextView
                    checkedMap[textView.dayIndex] = textView.checkedFlag
                }
            }
            val buffer = StringBuilder()
            // toSortedMap orders by dayIndex, so with only Monday checked the result is "1000000"
            // whatever slot Monday sits in.
            checkedMap.toSortedMap().values.forEach { buffer.append(it) }
            // The weekChooseFlag getter parses this as base 2, so "1000001" gives 65; with no
            // CheckableTextView children the string is empty and parseInt throws
            // NumberFormatException.
            return buffer.toString()
        }

    /**
     * 返回值为[0,127]，表示选中了哪几天，从高位到低位依次为周一至周日，
     * 例如：64（'1000000'）：表示只选中周一；1（'0000001'）：表示只选中周日；
     * 127（'1111111'）：表示全部选中；0（'0000000'）：表示什么都未选中
     */

    var weekChooseFlag: Int
        get() = Integer.parseInt(checkFlagStr.trim(), 2)
        set(value) {
            // tvDay1 to tvDay7 are the slots in layout order; each lookup uses !!, so a layout
            // missing any of these ids throws NullPointerException.
            val viewFriday = findViewById<CheckableTextView>(R.id.tvDay1)!!
            val viewSaturday = findViewById<CheckableTextView>(R.id.tvDay2)!!
            val viewSunday = findViewById<CheckableTextView>(R.id.tvDay3)!!
            val viewMonday = findViewById<CheckableTextView>(R.id.tvDay4)!!
            val viewTuesday = findViewById<CheckableTextView>(R.id.tvDay5)!!
            val viewWednesday = findViewById<CheckableTextView>(R.id.tvDay6)!!
            val viewThursday = findViewById<CheckableTextView>(R.id.tvDay7)!!
            // Bit 0x40 is Monday, down to 0x1 for Sunday; for example 65 (0x41) sets only isMon
            // and isSun.
            val isMon = (value and 0x40) == 0x40 // 0100 0000
            val isTue = (value and 0x20) == 0x20 // 0010 0000
            val isWed = (value and 0x10) == 0x10 // 0001 0000
            val isThu = (value and 0x8) == 0x8 // 0000 1000
            val isFri = (value and 0x4) == 0x4 // 0000 0100
            val isSat = (value and 0x2) == 0x2 // 0000 0010
            val isSun = (value and 0x1) == 0x1 // 0000 0001
            when (weekStart) {
                // Slots run Monday to Sunday, so tvDay1 to tvDay7 get dayIndex 1 to 7 in order.
                2 -> {
                    viewFriday.text = context.getString(R.string.monday)
                    viewFriday.isChecked = isMon
                    viewSaturday.text = context.getString(R.string.tuesday)
                    viewSaturday.isChecked = isTue
                    viewSunday.text = context.getString(R.string.wednesday)
                    viewSunday.isChecked = isWed
                    viewMonday.text = context.getString(R.string.thursday)
                    viewMonday.isChecked = isThu
                    viewTuesday.text = context.getString(R.string.friday)
                    viewTuesday.isChecked = isFri
                    viewWednesday.text = context.getString(R.string.saturday)
                    viewWednesday.isChecked = isSat
                    viewThursday.text = context.getString(R.string.sunday)
                    viewThursday.isChecked = isSun
                    viewFriday.dayIndex = 1
                    viewSaturday.dayIndex = 2
                    viewSunday.dayIndex = 3
                    viewMonday.dayIndex = 4
                    viewTuesday.dayIndex = 5
                    viewWednesday.dayIndex = 6
                    viewThursday.dayIndex = 7
                }

                // Slots start at Saturday, but dayIndex follows the day and not the slot: Monday
                // in tvDay3 gets 1 and Saturday in tvDay1 gets 6.
                7 -> {
                    viewFriday.text = context.getString(R.string.saturday)
                    viewFriday.isChecked = isSat
                    viewSaturday.text = context.getString(R.string.sunday)
                    viewSaturday.isChecked = isSun
                    viewSunday.text = context.getString(R.string.monday)
                    viewSunday.isChecked = isMon
                    viewMonday.text = context.getString(R.string.tuesday)
                    viewMonday.isChecked = isTue
                    viewTuesday.text = context.getString(R.string.wednesday)
                    viewTuesday.isChecked = isWed
                    viewWednesday.text = context.getString(R.string.thursday)
                    viewWednesday.isChecked = isThu
                    viewThursday.text = context.getString(R.string.friday)
                    viewThursday.isChecked = isFri
                    viewFriday.dayIndex = 6
                    viewSaturday.dayIndex = 7
                    viewSunday.dayIndex = 1
                    viewMonday.dayIndex = 2
                    viewTuesday.dayIndex = 3
                    viewWednesday.dayIndex = 4
                    viewThursday.dayIndex = 5

                }

                else -> {

                    // Slots start at Sunday, which sits in tvDay1 with dayIndex 7, and Monday in
                    // tvDay2 takes 1.
                    viewFriday.text = context.getString(R.string.sunday)
                    viewFriday.isChecked = isSun
                    viewSaturday.text = context.getString(R.string.monday)
                    viewSaturday.isChecked = isMon
                    viewSunday.text = context.getString(R.string.tuesday)
                    viewSunday.isChecked = isTue
                    viewMonday.text = context.getString(R.string.wednesday)
                    viewMonday.isChecked = isWed
                    viewTuesday.text = context.getString(R.string.thursday)
                    viewTuesday.isChecked = isThu
                    viewWednesday.text = context.getString(R.string.friday)
                    viewWednesday.isChecked = isFri
                    viewThursday.text = context.getString(R.string.saturday)
                    viewThursday.isChecked = isSat
                    viewFriday.dayIndex = 7
                    viewSaturday.dayIndex = 1
                    viewSunday.dayIndex = 2
                    viewMonday.dayIndex = 3
                    viewTuesday.dayIndex = 4
                    viewWednesday.dayIndex = 5
                    viewThursday.dayIndex = 6

                }
            }
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_week_days_choose, this, true)
        // Must follow the inflate above, because the setter looks the slots up by id; 127 checks
        // all seven days and assigns labels and dayIndex.
        weekChooseFlag = 127
        for (index in 1 until childCount) {
            if (getChildAt(index) is CheckableTextView) {
                val view = getChildAt(index) as CheckableTextView
                // Replaces any click listener the child set for itself, so every slot toggles on
                // tap even if its own enable attribute was false. The listener runs after the
                // toggle, so it reads the new state.
                view.setOnClickListener {
                    view.toggle()
                    weekDaysCheckedListener?.onWeekDaysChecked()
                }
            }
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(event)
    }

    fun setOnWeekDaysCheckedListener(listener: OnWeekDaysCheckedListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        weekDaysCheckedListener = listener
    }

    /**
     * 监听器，用于通知用户点击了某天
     */
    interface OnWeekDaysCheckedListener {
        fun onWeekDaysChecked()
    }
}
