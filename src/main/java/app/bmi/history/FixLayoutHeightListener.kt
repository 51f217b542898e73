/*
 * Pins the content area of AddBmiDataActivity to the height of its first real layout. Passes where
 * clContent has zero width or height are ignored. On the first pass with both sizes set, the
 * listener removes itself and writes that height into clContent's ConstraintLayout params, so
 * later layouts keep that fixed height.
 */
package app.bmi.history

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.module.bmi.ui.AddBmiDataActivity

/**
 * 调整布局高度
 */
class FixLayoutHeightListener(
    private val activity: AddBmiDataActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 确保布局已完成
        if (activity.binding.clContent.height > 0 && activity.binding.clContent.width > 0) {
            // 移除监听器避免重复
            activity.binding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // 将布局高度固定为当前高度
            val layoutParams =
                activity.binding.clContent.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = activity.binding.clContent.height
            activity.binding.clContent.layoutParams = layoutParams
        }
    }
}
