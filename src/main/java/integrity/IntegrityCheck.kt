package integrity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import heartrate.heartratemonitor.heartrateapp.heartratetracker.ui.EntranceCrashHandleActivity
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * The integrity and signature guards: getFingerprint() is the app's signing certificates as text, which callers
 * compare with the values they expect; fail() hands over to EntranceCrashHandleActivity and ends the checked screen.
 */
object IntegrityCheck {
    @JvmStatic
    val random: Random = Random.Default

    private var checked: WeakReference<Context>? = null

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getFingerprint(context: Context): String {
        checked = WeakReference(context)
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        return info.signatures.orEmpty().joinToString("") { it.toCharsString() }
    }

    /** The names the guards call the fingerprint by. */
    @JvmStatic
    fun getSignature(context: Context) = getFingerprint(context)

    @JvmStatic
    fun source(context: Context) = getFingerprint(context)

    @JvmStatic
    fun readSignature(context: Context) = getFingerprint(context)

    @JvmStatic
    fun signatureString(context: Context) = getFingerprint(context)

    @JvmStatic
    fun loadStrCheck(context: Context) = getFingerprint(context)

    @JvmStatic
    fun loadClassesHowT(context: Context) = getFingerprint(context)

    @JvmStatic
    fun randomIndex(from: Int, until: Int) = random.nextInt(from, until)

    /** Names the screen that a later fail() ends. */
    @JvmStatic
    fun init(context: Context) {
        checked = WeakReference(context)
    }

    @JvmStatic
    fun fail() {
        val context = checked?.get() ?: return
        val intent = Intent(context, EntranceCrashHandleActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }
}
