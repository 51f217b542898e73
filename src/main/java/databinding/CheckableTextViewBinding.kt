package databinding

import android.widget.FrameLayout
import android.widget.TextView

/** The views of layout_checkable_textview, inflated into a CheckableTextView (the container). */
class CheckableTextViewBinding(val container: FrameLayout, val label: TextView)
