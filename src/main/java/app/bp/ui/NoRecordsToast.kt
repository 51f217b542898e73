/*
 * Fills the toast shown when saving matches nothing, with a notice icon and a title from the
 * activity.
 */
package app.bp.ui

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import choco.PuddingView as ToastBuilder

class NoRecordsToast(private val dialog: FilterDialog<*>) : (ToastBuilder) -> Unit {
    override fun invoke(toast: ToastBuilder) {
        toast.setIcon(R.drawable.icon_toast_notice)
        toast.setTitle(dialog.activity.getString(R.string.no_records_for_this_filter))
    }
}
