// Stand-in for the cytevex settings-list library (not served): the row descriptors MeFragment builds its list from.
package com.cytevex.widget.setting

import android.graphics.Typeface
import android.view.View

/** One row of the list; id is the row's view id. */
open class BaseDescriptor(val id: Int) {
    var dividerVisible = true
}

/** A row with an icon, a title, and an arrow or a right text; a custom listener takes the click instead of the callback. */
open class NormalDescriptor(id: Int) : BaseDescriptor(id) {
    var leftIcon = 0
    var titleRes = 0
    var rightIcon = 0
    var rightText: String? = null
    var customListener: ((View) -> Unit)? = null

    fun setLeft(icon: Int) = apply { leftIcon = icon }
    fun setTitle(title: Int) = apply { titleRes = title }
    fun setRight(icon: Int) = apply { rightIcon = icon }
    fun setDividerVisible(visible: Boolean) = apply { dividerVisible = visible }
    fun setOnCustomListener(listener: (View) -> Unit) = apply { customListener = listener }
}

/** A row with a switch. */
open class SwitchDescriptor(id: Int) : NormalDescriptor(id) {
    var isOpen = false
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
    val items = ArrayList<BaseDescriptor>()

    fun addItem(item: BaseDescriptor) {
        items.add(item)
    }
}

/** What the list hands its clicks to. */
interface SettingCallback {
    fun onItemClick(id: Int)
    fun onSwitchChanged(id: Int, checked: Boolean)
}

/** The backup-account row: its sync state. */
class AccountDescriptor(id: Int) : NormalDescriptor(id) {
    var info: androidx.core.lg.sync.SyncStatus = androidx.core.lg.sync.SyncStatus(0)
}

/** The Google Fit row: a switch with its connection state. */
class GoogleFitDescriptor(id: Int) : SwitchDescriptor(id)
