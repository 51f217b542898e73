package base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.settingcore.EventSubscriber
import events.EventCenter

/**
 * The fragment base: inflates the layout a page names and runs its hooks. A page that names events in
 * listenEvents() gets them in onEvent() and dispatchEvent() while its view exists.
 */
abstract class BaseFragment : Fragment(), EventSubscriber {

    open fun getLayoutId(): Int = 0

    open fun getLayout(): Int = getLayoutId()

    open val layoutResId: Int get() = getLayout()

    open val fragmentLayoutRes: Int get() = layoutResId

    val hostActivity: Activity get() = requireActivity()

    fun getHostContext(): Context = requireContext()

    /** The page is showing: resumed and not hidden behind another tab. */
    fun isPageVisible(): Boolean = isResumed && !isHidden

    open fun bindView(view: View) {}

    open fun onViewCreated(view: View) {}

    open fun initView() {}

    open fun initData() {}

    open fun listenEvents(): Array<String> = emptyArray()

    open fun listEvents(): Array<String> = emptyArray()

    open fun onEvent(event: String, vararg args: Any?) {}

    open fun dispatchEvent(eventName: String, vararg args: Any?) {}

    override fun getListenedEvents(): Array<String> = listenEvents() + listEvents()

    override fun onEventReceived(eventType: String, vararg args: Any?) {
        onEvent(eventType, *args)
        dispatchEvent(eventType, *args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = fragmentLayoutRes
        return if (layout == 0) null else inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
        onViewCreated(view)
        initView()
        initData()
        EventCenter.instance.register(this)
    }

    override fun onDestroyView() {
        EventCenter.instance.unregister(this)
        super.onDestroyView()
    }
}
