package fragments

import androidx.fragment.app.FragmentManager
import base.TrackerListFragment

/** Places a record list of [listType] in [containerId], keeping the one already there; returns the list placed. */
fun placeFilterFragment(
    fm: FragmentManager,
    containerId: Int,
    listType: Class<out TrackerListFragment>?
): TrackerListFragment? {
    if (listType == null) return null
    val current = fm.findFragmentById(containerId)
    if (current != null && current.javaClass == listType) return current as TrackerListFragment
    val fragment = fm.fragmentFactory.instantiate(listType.classLoader!!, listType.name) as TrackerListFragment
    fm.beginTransaction().replace(containerId, fragment).commit()
    return fragment
}
