/*
 * Builds a NoteBinding by hand from dialog_add_note. It inflates the layout with the dialog's
 * inflater and looks up each required view. If any view is missing, it fails at once with a
 * NullPointerException that names the resource. It then wraps the root and four of the views.
 */
package app.bp.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bp.databinding.NoteBinding
import com.android.module.framework.weight.roundview.DJRoundConstraintLayout
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

class NoteBindingInitializer(private val dialog: NoteDialog) {

    fun create(): NoteBinding {
        // The layout is inflated without a parent and left unattached; NoteDialog attaches it
        // later through setContentView.
        val rootView =
            dialog.layoutInflater.inflate(R.layout.dialog_add_note, null, false)
        // getResourceName turns the id into its full resource name, so the message says which view
        // the layout lacks.
        val acEtNote = rootView.findViewById<AppCompatEditText?>(R.id.ac_et_note)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.ac_et_note
                    )
                )
            )
        val acTvCancel = rootView.findViewById<AppCompatTextView?>(R.id.ac_tv_cancel)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.ac_tv_cancel
                    )
                )
            )
        val acTvSave = rootView.findViewById<AppCompatTextView?>(R.id.ac_tv_save)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.ac_tv_save
                    )
                )
            )
        // Like the lookups above, each lookup below makes creation fail right here if its view is
        // absent from the layout.
        val clBtn = rootView.findViewById<ConstraintLayout?>(R.id.cl_btn)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.cl_btn
                    )
                )
            )
        val editContentLayout =
            rootView.findViewById<ConstraintLayout?>(R.id.edit_content_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.edit_content_layout
                        )
                    )
                )
        val rcvBottom = rootView.findViewById<DJRoundConstraintLayout?>(R.id.rcv_bottom)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.rcv_bottom
                    )
                )
            )
        val vLine = rootView.findViewById<View?>(R.id.v_line)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.v_line
                    )
                )
            )
        // The root must be a ConstraintLayout, or the cast throws ClassCastException. The
        // arguments must follow the order of NoteBinding's constructor.
        return NoteBinding(
            rootView as ConstraintLayout,
            acEtNote,
            acTvCancel,
            acTvSave,
            vLine
        )
    }
}
