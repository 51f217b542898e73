package app.binding

import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A screen's view binding, built by [factory] from the activity's content view on first use. */
fun <B> viewBinding(factory: (ComponentActivity) -> B) = object : ReadOnlyProperty<ComponentActivity, B> {
    private var binding: B? = null

    override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): B =
        binding ?: factory(thisRef).also { binding = it }
}

/** A fragment's view binding, built by [factory] for each view the fragment gets. */
@JvmName("fragmentViewBinding")
fun <B> viewBinding(factory: (Fragment) -> B) = object : ReadOnlyProperty<Fragment, B> {
    private var binding: B? = null
    private var view: Any? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): B {
        val current = thisRef.requireView()
        if (view !== current) {
            binding = factory(thisRef)
            view = current
        }
        @Suppress("UNCHECKED_CAST")
        return binding as B
    }
}

/** A fragment's view binding, built by [bind] from each view the fragment gets. */
@JvmName("fragmentViewBindingOfView")
fun <B> viewBinding(bind: (View) -> B) = viewBinding { fragment: Fragment -> bind(fragment.requireView()) }
