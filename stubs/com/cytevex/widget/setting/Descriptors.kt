// Stand-in for the cytevex settings-list library (not served): the row descriptors the settings lists are built from.
// The Me tab, the debug screen and the other debug screens call their members by different names; each name is kept.
package com.cytevex.widget.setting

import android.graphics.Typeface
import android.view.View

/** One row of the list; id is the row's view id. */
open class BaseDescriptor(val id: Int) {
    var dividerVisible = true
}

/**
 * A row with an icon, a title, a second line (subtitle), and an arrow or a value text on the right ([r]); a custom
 * listener takes the click instead of the callback.
 */
open class NormalDescriptor(id: Int) : BaseDescriptor(id) {
    var leftIcon = 0
    var titleRes = 0
    var rightIcon = 0
    var subtitle: String? = null
    @JvmField
    var r: String? = null
    var customListener: ((View) -> Unit)? = null

    var desc: String? by ::subtitle
    var q: String? by ::subtitle
    var value: String? by ::r
    var state: String? by ::r

    fun setLeft(icon: Int) = apply { leftIcon = icon }
    fun setTitle(title: Int) = apply { titleRes = title }
    fun setRight(icon: Int) = apply { rightIcon = icon }
    fun setDividerVisible(visible: Boolean) = apply { dividerVisible = visible }
    fun setOnCustomListener(listener: (View) -> Unit) = apply { customListener = listener }
}

/** A row with a switch. */
open class SwitchDescriptor(id: Int) : NormalDescriptor(id) {
    var isOpen = false
    var isChecked: Boolean by ::isOpen
    var p: Boolean by ::isOpen
    var o: Int by ::titleRes
}

/** A row of plain text (the version line). */
class TextDescriptor : BaseDescriptor(View.NO_ID) {
    var title: String = ""
    var titleColorRes = 0
    var titleSizeSp = 0
    var font: Typeface? = null

    fun setTitle(text: String) = apply { title = text }
    fun setTitleColorRes(color: Int) = apply { titleColorRes = color }
    fun setTitleSize(sp: Int) = apply { titleSizeSp = sp }
    fun setFont(typeface: Typeface?) = apply { font = typeface }
}

/** A titled group of rows. */
class GroupDescriptor {
    var groupColor = 0
    var colorValueBottom = false
    var title = 0
    var align = 0
    var groupTextSizeSp = 0
    var bottomLineDp = 0
    var leftMarginDp = 0
    var showDivider = true
    var showHeader = true
    val items = ArrayList<BaseDescriptor>()

    var colorRes: Int by ::groupColor
    var titleColor: Int by ::groupColor
    var o: Int by ::groupColor
    var s: Boolean by ::showDivider
    var showTitle: Boolean by ::showHeader
    var q: Boolean by ::showHeader

    fun addItem(item: BaseDescriptor) {
        items.add(item)
    }

    fun a(item: BaseDescriptor) = addItem(item)
}

/** What the list hands its clicks to (under each name its owners implement). */
interface SettingCallback {
    fun onItemClick(id: Int) = onItemClicked(id)
    fun onSwitchChanged(id: Int, checked: Boolean) = onItemSwitchChanged(id, checked)
    fun onItemClicked(id: Int) = u(id)
    fun onItemSwitchChanged(id: Int, checked: Boolean) = g(id, checked)
    fun u(id: Int) {}
    fun g(id: Int, isOpen: Boolean) = onItemChecked(id, isOpen)
    fun onItemChecked(id: Int, isChecked: Boolean) {}
}

/** The backup-account row: its sync state. */
class AccountDescriptor(id: Int) : NormalDescriptor(id) {
    var info: androidx.core.lg.sync.SyncStatus = androidx.core.lg.sync.SyncStatus(0)
}

/** The Google Fit row: a switch with its connection state. */
class GoogleFitDescriptor(id: Int) : SwitchDescriptor(id)
