package heartrate.heartratemonitor.heartrateapp.heartratetracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric

/** Stands where a tracker fragment owns the view model its pages share: shows [page] in a frame with [frameId]. */
class PageHost(private val frameId: Int, private val page: () -> Fragment) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        FrameLayout(requireContext()).apply { id = frameId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction().add(frameId, page()).commitNow()
    }

    companion object {
        /** Shows a PageHost for [page] in a themed activity, as the tracker screens show their pages. */
        fun show(frameId: Int, page: () -> Fragment): PageHost {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }
                .setup().get()
            return PageHost(frameId, page).also {
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
            }
        }
    }
}
