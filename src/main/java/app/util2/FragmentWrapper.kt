/*
 * Describes a Fragment to show; init always sets tag to the class's simple name.
 */
package app.util2

import android.os.Bundle
import androidx.fragment.app.Fragment

data class FragmentWrapper(
    val clazz: Class<out Fragment>,
    var tag: String? = null,
    val bundle: Bundle? = null,
    val isHide: Boolean = true
) {
    init {
        // 以类名作为 tag
        tag = clazz.simpleName
    }
}
