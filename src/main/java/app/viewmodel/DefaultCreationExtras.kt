package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * [CreationExtras] that start as a copy of the given extras.
 */
class DefaultCreationExtras(
    initialExtras: CreationExtras
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    constructor(): this(CreationExtras.Empty)
}
