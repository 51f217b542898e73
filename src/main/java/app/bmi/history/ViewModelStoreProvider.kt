/*
 * On every call, looks up the activity from activityProvider and returns its ViewModelStore, so
 * ViewModels created against it are shared by everything using that activity's store.
 */
package app.bmi.history

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModel存储提供者
 * 
 * 功能：
 * 1. 获取Activity的ViewModelStore
 * 2. 共享ViewModel实例
 * 
 * @property activityProvider Activity提供者
 */
class ViewModelStoreProvider(private val activityProvider: ()->FragmentActivity):()->ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activityProvider.invoke().viewModelStore
    }
}
