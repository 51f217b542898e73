/*
 * bind looks up the three child views by id, in order, and builds the binding only when all of
 * them exist. The first one missing stops the lookup and ends in a NullPointerException that
 * carries that view's resource name.
 */
package layoutbinding

import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.util.AppUtils2
import com.android.module.framework.weight.roundview.DJRoundLinearLayout as RoundLinearLayout
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

// Views of include_add_record (the add-record button of the record screens)
class IncludeAddRecordBinding(
    val root: View,
    val addRecordButton: RoundLinearLayout,
    val contentView: TextView,
    val space: Space
) {
    companion object {
        fun bind(view: View): IncludeAddRecordBinding {
            // id always holds the id being looked up, so after a failed lookup it names the
            // missing view in the exception.
            var id = R.id.add_record_button
            run missing@{
                val addRecordButton = ViewBindings.findChildViewById<RoundLinearLayout>(view, id) ?: return@missing
                id = R.id.add_record_content
                val contentView = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missing
                id = R.id.add_record_space
                val space = ViewBindings.findChildViewById<Space>(view, id) ?: return@missing
                return IncludeAddRecordBinding(view, addRecordButton, contentView, space)
            }
            throw NullPointerException(AppUtils2.decode("", "") + view.resources.getResourceName(id))
        }
    }
}
