package bindingutil

import android.view.View
import androidx.viewbinding.ViewBindings

/** androidx ViewBindings' child lookup under the name the result binder calls it by. */
object ViewFinder {
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)
}
