/*
 * Resolves a ViewModelStore lazily from the provider's result, which must be a ViewModelStoreOwner
 * or the cast throws.
 */
package bmi.filter

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val provider: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (provider() as ViewModelStoreOwner).viewModelStore
    }
}
