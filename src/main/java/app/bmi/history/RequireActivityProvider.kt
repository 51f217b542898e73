/*
 * Supplies the fragment's host activity each time it is called; if the fragment is not attached,
 * requireActivity() throws IllegalStateException.
 */
package app.bmi.history

import androidx.fragment.app.FragmentActivity

/**
 * 获取Activity的Provider
 * 
 * 功能：
 * 1. 获取Fragment关联的Activity
 * 2. 提供类型安全的Activity访问
 * 
 * @property fragment BmiHistoryFragment实例
 */
class RequireActivityProvider(private val fragment: BmiHistoryFragment): ()->FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
