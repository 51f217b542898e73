package dialogs

/** A page that shows a progress dialog while Google Fit connects. */
interface ProgressDialogOwner {
    fun showProgressDialog()
}
