/*
 * Pairs an initializer, which takes an owner and a property, with a value slot that starts as the
 * Unset marker object.
 */
package app.view

import kotlin.reflect.KProperty

class LazyHolder<T, V>(
    val initializer: (T, KProperty<*>) -> V
) {
    var value: Any? = Unset

    object Unset
}
