/*
 * Uses two fresh FeedbackDialogs. Sending with nothing typed must start no activity and show the
 * feedback_empty toast. Sending typed text must start a SENDTO intent that carries exactly that
 * text.
 */
package app.feedback

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest {
    @Test
    fun emptyFeedbackIsRefusedAndTypedFeedbackGoesByMail() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val empty = FeedbackDialog.createDialog(activity)!!
        empty.show()
        empty.findViewById<TextView>(R.id.rate_3_send)!!.performClick()
        // nextStartedActivity is null when nothing has been started since the activity was set up.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())

        // A new dialog, so the second check does not depend on state left by the first.
        val typed = FeedbackDialog.createDialog(activity)!!
        typed.show()
        typed.findViewById<EditText>(R.id.edit_text)!!.setText("The chart is hard to read")
        typed.findViewById<TextView>(R.id.rate_3_send)!!.performClick()
        val mail = shadowOf(activity).nextStartedActivity
        // The typed text travels unchanged as EXTRA_TEXT.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("The chart is hard to read", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
