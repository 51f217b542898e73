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
        if (activity.binding.contentView.height > 0 && activity.binding.contentView.width > 0) {
            // 移除监听器避免重复
            activity.binding.contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // 将布局高度固定为当前高度
            val layoutParams =
                activity.binding.contentView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = activity.binding.contentView.height
            activity.binding.contentView.layoutParams = layoutParams
        }
    }
}
