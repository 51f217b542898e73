package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Information about how to create an instance of [viewModelClass] using [CreationExtras] with the
 * [initializer].
 */
class ViewModelInitializer<VM : ViewModel>(
    val viewModelClass: Class<VM>,
    val initializer: (CreationExtras) -> VM,
)
