// Stand-in for the cytevex settings-list library (not served): the list view that shows GroupDescriptors and hands clicks on.
package com.cytevex.widget.setting.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.cytevex.widget.setting.BaseDescriptor
import com.cytevex.widget.setting.GroupDescriptor
import com.cytevex.widget.setting.NormalDescriptor
import com.cytevex.widget.setting.SettingCallback
import com.cytevex.widget.setting.SwitchDescriptor
import com.cytevex.widget.setting.TextDescriptor

class ContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var groups: List<GroupDescriptor> = emptyList()
    private var callback: SettingCallback? = null
    private var itemHeightDp = 56
    private var dividerMarginLeftDp = 0
    private var dividerMarginRightDp = 0
    private var headerSizeSp = 14
    private var headerColorRes = 0
    private var titleColorRes = 0
    private var titleSizeSp = 16
    private var headerStyle: Typeface? = null
    private var titleStyle: Typeface? = null
    private var rightTextStyle: Typeface? = null

    init {
        orientation = VERTICAL
    }

    fun setMainActivity(list: List<GroupDescriptor>, callback: SettingCallback) {
        groups = list
        this.callback = callback
        updateSettingItems()
    }

    fun setItemHeight(dp: Int) { itemHeightDp = dp }
    fun setDividerMarginLeft(dp: Int) { dividerMarginLeftDp = dp }
    fun setDividerMarginRight(dp: Int) { dividerMarginRightDp = dp }
    fun setHeaderSize(sp: Int) { headerSizeSp = sp }
    fun setHeaderColor(color: Int) { headerColorRes = color }
    fun setTitleColor(color: Int) { titleColorRes = color }
    fun setTitleSize(sp: Int) { titleSizeSp = sp }
    fun setHeaderStyle(typeface: Typeface?) { headerStyle = typeface }
    fun setTitleStyle(typeface: Typeface?) { titleStyle = typeface }
    fun setRightTextStyle(typeface: Typeface?) { rightTextStyle = typeface }

    /** The row descriptor with this id, or null. */
    fun getHolder(id: Int): BaseDescriptor? = groups.flatMap { it.items }.firstOrNull { it.id == id }

    /** Puts the changed descriptor in place of the one with this id and shows it again. */
    fun updateHolder(id: Int, item: BaseDescriptor) {
        for (group in groups) {
            val index = group.items.indexOfFirst { it.id == id }
            if (index >= 0) group.items[index] = item
        }
        updateSettingItems()
    }

    /** Builds the rows again from the descriptors. */
    fun updateSettingItems() {
        removeAllViews()
        for (group in groups) {
            if (group.title != 0) {
                addView(TextView(context).apply {
                    setText(group.title)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSizeSp.toFloat())
                    if (headerColorRes != 0) setTextColor(ContextCompat.getColor(context, headerColorRes))
                    headerStyle?.let { typeface = it }
                    setPadding(dp(group.leftMarginDp + 16), dp(12), dp(16), dp(6))
                })
            }
            val box = LinearLayout(context).apply {
                orientation = VERTICAL
                if (group.groupColor != 0) setBackgroundColor(ContextCompat.getColor(context, group.groupColor))
            }
            for (item in group.items) box.addView(row(item))
            addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = dp(group.bottomLineDp)
            })
        }
    }

    private fun row(item: BaseDescriptor): View {
        if (item is TextDescriptor) {
            return TextView(context).apply {
                text = item.title
                gravity = Gravity.CENTER
                if (item.titleColorRes != 0) setTextColor(ContextCompat.getColor(context, item.titleColorRes))
                if (item.titleSizeSp != 0) setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSizeSp.toFloat())
                item.font?.let { typeface = it }
                setPadding(0, dp(12), 0, dp(12))
            }
        }
        val normal = item as NormalDescriptor
        val row = LinearLayout(context).apply {
            id = item.id
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(16), 0, dp(16), 0)
            minimumHeight = dp(itemHeightDp)
        }
        if (normal.leftIcon != 0) {
            row.addView(ImageView(context).apply { setImageResource(normal.leftIcon) }, LayoutParams(dp(24), dp(24)))
        }
        row.addView(TextView(context).apply {
            if (normal.titleRes != 0) setText(normal.titleRes)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizeSp.toFloat())
            if (titleColorRes != 0) setTextColor(ContextCompat.getColor(context, titleColorRes))
            titleStyle?.let { typeface = it }
            setPadding(dp(16), 0, dp(8), 0)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        normal.rightText?.let { text ->
            row.addView(TextView(context).apply {
                this.text = text
                rightTextStyle?.let { typeface = it }
            })
        }
        if (normal is SwitchDescriptor) {
            val switch = SwitchCompat(context).apply { isChecked = normal.isOpen }
            switch.setOnClickListener { callback?.onSwitchChanged(item.id, !switch.isChecked) }
            row.addView(switch)
            row.setOnClickListener { callback?.onSwitchChanged(item.id, normal.isOpen) }
        } else {
            if (normal.rightIcon != 0) {
                row.addView(ImageView(context).apply { setImageResource(normal.rightIcon) }, LayoutParams(dp(16), dp(16)))
            }
            row.setOnClickListener { view ->
                val custom = normal.customListener
                if (custom != null) custom(view) else callback?.onItemClick(item.id)
            }
        }
        return row
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
