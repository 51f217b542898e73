/*
 * Shows the privacy policy screen inherited from `PolicyActivity`. The base context is wrapped
 * through `CrashReporter`, and `onCreate` runs two integrity byte checks before styling the
 * toolbar with a title, colours, status-bar padding and a back icon. Navigation clicks are handed
 * to `NavClickListener`.
 */
package heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.me

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.lp.common.core.activity.PolicyActivity
import integrity.IntegrityCheck as AuthenticityGuard
import crash.CrashReporter
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import app.helpers.CommonUtils
import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.bp.ui.NavClickListener
import integrity.IntegrityCheck as VerifyGuard

class MyPolicyActivity : PolicyActivity() {

    override fun attachBaseContext(newBase: Context) {
        // The wrapping is done before calling `super`, so the activity's base context is the
        // wrapped one.
        super.attachBaseContext(CrashReporter.wrap(newBase))
    }
    /**
     * The lazy lookup caches its first result, so reading `toolbar` before `super.onCreate` sets
     * the content view would cache null for good. A null toolbar makes every safe call below skip
     * its styling.
     */
    private val toolbarLazy = lazy {
        findViewById<Toolbar>(R.id.toolbar)
    }

    val toolbar: Toolbar?
        get() = toolbarLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Integrity check: a slice of the source string must match the expected bytes
        try {
            val source = VerifyGuard.source(this).substring(1116, 1147)
            val bytes = source.toByteArray()
            val expected = "".toByteArray()
            // Even milliseconds compare a random prefix of the slice up to index `end`, and odd
            // milliseconds compare the full byte arrays.
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = VerifyGuard.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                var i = 0
                while (i <= end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // The check passes only when `result` still holds 0x8000000. A mismatch sets it to
                // 16, which makes the xor nonzero.
                if ((result xor 0x8000000) != 0) {
                    VerifyGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                VerifyGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            VerifyGuard.fail()
        }
        // The second check uses the `AuthenticityGuard` alias of the same class on a different
        // 31-character slice. Any exception thrown inside counts as a failure.
        try {
            val source = AuthenticityGuard.source(this).substring(2418, 2449)
            val bytes = source.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = AuthenticityGuard.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                var i = 0
                while (i <= end) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    AuthenticityGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                AuthenticityGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AuthenticityGuard.fail()
        }

        toolbar?.setTitle(R.string.ad_privacy_policy)
        toolbar?.setTitleTextColor(resources.getColor(R.color.text_202F42))
        // -0x1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        toolbar?.setBackgroundColor(-0x1)
        // Adds status-bar height as padding because the fullscreen status bar set next draws over
        // the toolbar's top.
        CommonUtils.addStatusBarPaddingToToolbar(toolbar)

        CommonUtils.applyFullscreenLightStatusBar(this)

        val upArrow = ContextCompat.getDrawable(this, R.drawable.ic_icon_back)
        toolbar?.setNavigationIcon(upArrow)
        // Back-arrow clicks go to `NavClickListener` with this activity and the value 5, not to a
        // direct `finish`.
        toolbar?.setNavigationOnClickListener(NavClickListener(this, 5))
        lifecycleScope.launch {
            delay(50)
            if (isFinishing) {
                return@launch
            }

        }
    }
}
