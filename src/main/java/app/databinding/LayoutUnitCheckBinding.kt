package app.databinding

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/** The views of layout_unit_check that UnitCheckLayout reads. */
class LayoutUnitCheckBinding(
    val root: LinearLayout,
    val cbUnit1: CheckBox,
    val cbUnit2: CheckBox,
    val llUnit1: LinearLayout,
    val llUnit2: LinearLayout,
    val tvUnit1: TextView,
    val tvUnit2: TextView
)
