/*
 * Walks GoogleFitManager through three sign-in states. Connecting while signed out starts the
 * Google sign-in intent and leaves Google Fit disabled. Connecting with an account that holds the
 * implied scopes enables it, and disconnecting signs out and disables it again.
 * GoogleSignIn.signedInForClient sets the account each step sees, so the calls must keep this
 * order.
 */
package googlefit

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.coroutines.ArrayLists
import app.helpers.CommonUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoogleFitManagerTest {
    @Test
    fun signedOutConnectAsksToSignInAGrantedAccountConnectsAndDisconnectSignsOut() {
        GoogleSignIn.signedInForClient(null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "me").commitNow()
        val manager = GoogleFitManager(activity)

        manager.connect(fragment)
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(activity).nextStartedActivity.action)
        assertFalse(CommonUtils.isGoogleFitEnabled(activity))

        // The account gets exactly the scopes the fitness options imply. Those are fitConfig's
        // options when present, and the manager's defaults otherwise.
        val options = ArrayLists.fitConfig?.getOptions() ?: GoogleFitManager.fitOptions.value
        GoogleSignIn.signedInForClient(GoogleSignInAccount("user@example.com", options.getImpliedScopes().toSet()))
        manager.connect(fragment)
        assertTrue(CommonUtils.isGoogleFitEnabled(activity))

        manager.disconnect()
        // The sign-out is checked only after the main looper has run the work disconnect left
        // pending.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CommonUtils.isGoogleFitEnabled(activity))
        assertNull(GoogleSignIn.getLastSignedInAccount(activity))
    }
}
