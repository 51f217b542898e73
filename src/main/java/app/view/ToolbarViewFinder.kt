/*
 * Adapts a view finder for any owner type into a function of owner and property that always looks
 * up R.id.toolbar and ignores the property; its shape matches LazyHolder's initializer.
 */
package app.view

import android.view.View
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import kotlin.reflect.KProperty

class ToolbarViewFinder<T>(
    private val finder: (T, Int) -> View?
) : (T, KProperty<*>) -> View? {

    private val toolbarId = R.id.toolbar

    override fun invoke(thisRef: T, property: KProperty<*>): View? {
        return finder(thisRef, toolbarId)
    }
}
