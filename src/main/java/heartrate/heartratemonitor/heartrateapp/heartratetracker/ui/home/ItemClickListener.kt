package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.home

import android.content.Intent
import android.view.View
import app.data.ListItemState
import app.util.AppUtils2
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.InnerHomeActivity

// Home card click: opens the card's records (InnerHomeActivity, extra = card position 0..3) for a result
class ItemClickListener(
    private val position: Int,
    private val fragment: HomeFragment,
    private val state: ListItemState
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(fragment.requireContext(), InnerHomeActivity::class.java)
        intent.putExtra(AppUtils2.decode("", ""), position)
        fragment.resultLauncher?.launch(intent)
    }
}
