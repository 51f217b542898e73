/*
 * Builds view models from a fixed list of class-to-lambda pairs, matching the requested class by
 * exact equality, so a request for a subclass never uses an initializer registered for its parent.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("UNCHECKED_CAST")
class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * Only the extras-taking overload is supported, so callers must go through create(modelClass,
     * extras).
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method.")
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras,
    ): T {
        var viewModel: ViewModel? = null
        // Every matching initializer runs; the last match decides the result.
        for (initializer in initializers) {
            if (initializer.viewModelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? ViewModel
            }
        }
        if (viewModel != null)
            return viewModel as T
        // Reached when no initializer's class equals modelClass.
        throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
