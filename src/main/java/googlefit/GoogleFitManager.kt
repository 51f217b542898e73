/*
 * Connects the app to Google Fit and disconnects it through Google Sign-In, and reports each
 * outcome through onFitResult. connect checks whether the last signed-in account already holds
 * every scope the fitness options imply. If it does, connect reports success at once; otherwise it
 * launches a sign-in intent from the given fragment. disconnect signs out and reports the result
 * from the task listeners. onFitResult updates the auth flags in fitPreferences, shows toasts and
 * logs, then posts the code to the shared resultEvent for observers.
 */
package googlefit

import android.accounts.Account
import android.app.Activity
import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.coroutines.ArrayLists

import app.util.isActivityValid

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType

import heartrate.heartratemonitor.heartrateapp.heartratetracker.R

import java.util.Collections
import java.util.HashMap
import java.util.HashSet

import app.helpers.fitPreferences
import log.logStatus

class GoogleFitManager(val activity: Activity) {

    companion object {
        /**
         * Built once on first access and shared by every instance; used only when
         * ArrayLists.fitConfig gives no options. G and H are added with access values 0 and 1, L
         * only with 1.
         */
        val fitOptions: Lazy<FitnessOptions> = lazy {
            val builder = FitnessOptions.builder()
            builder.addDataType(DataType.G, 0)
            builder.addDataType(DataType.G, 1)
            builder.addDataType(DataType.H, 0)
            builder.addDataType(DataType.H, 1)
            builder.addDataType(DataType.L, 1)
            builder.build()
        }

        val showToasts = true

        /**
         * Lives in the companion, so codes from any manager instance reach the same observers.
         */
        val resultEvent = SingleLiveEvent<Int>()
    }

    /**
     * Only codes 0 to 3 have a branch; any other code just gets posted. debugInfo matters only as
     * -10, which picks the network-error toast in the failure branches; otherwise it is only
     * logged.
     */
    fun onFitResult(resultCode: Int, debugInfo: Int) {
        // Shadows the companion constant, which is fixed at true, so every branch shows its toast.
        val showToasts = GoogleFitManager.showToasts

        when (resultCode) {
            // connected
            0 -> {
                try {
                    // Both keys move together: true here, false in the disconnect branch.
                    activity.fitPreferences.edit().putBoolean("google_fit_authed", true).apply()
                    activity.fitPreferences.edit().putBoolean("google_fit_option", true).apply()
                    if (showToasts) {
                        Toast.makeText(activity.applicationContext, activity.getString(R.string.connect_to_google_fit_successfully), Toast.LENGTH_SHORT).show()
                    }
                    // The sync starts on a new thread after every success, including connect's
                    // shortcut when permissions already exist.
                    Thread(WorkoutSyncTask(activity, null)).start()
                    activity.logStatus("Google Fit", "登陆成功 $debugInfo")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // connect failed
            1 -> {
                try {
                    if(showToasts){
                        when(debugInfo){
                            -10-> Toast.makeText(activity.applicationContext, activity.getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show()
                            else-> Toast.makeText(activity.applicationContext, activity.getString(R.string.connect_to_google_fit_failed), Toast.LENGTH_SHORT).show()
                        }
                    }
                    activity.logStatus("Google Fit", "登陆失败 $debugInfo")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // disconnected
            2 -> {
                try {
                    activity.fitPreferences.edit().putBoolean("google_fit_authed", false).apply()
                    activity.fitPreferences.edit().putBoolean("google_fit_option", false).apply()
                    if (showToasts) {
                        Toast.makeText(activity.applicationContext, activity.getString(R.string.disconnect_to_google_fit_successfully), Toast.LENGTH_SHORT).show()
                    }
                    activity.logStatus("Google Fit", "断开成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // disconnect failed
            3 -> {
                try {
                    activity.logStatus("Google Fit", "断开失败 $debugInfo")
                    if (showToasts) {
                        when(debugInfo){
                            -10-> Toast.makeText(activity.applicationContext, activity.getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show()
                            else-> Toast.makeText(activity.applicationContext, activity.getString(R.string.disconnect_to_google_fit_failed), Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // postValue hands the code to the main thread, where it passes through
        // SingleLiveEvent.setValue and arms the pending flag; if several codes are posted before
        // that runs, only the last is delivered.
        resultEvent.postValue(resultCode)
    }

    fun connect(fragment: Fragment) {
        activity.logStatus("Google Fit", "开始登陆")
        val fitConfig = ArrayLists.fitConfig
        // A config from ArrayLists.fitConfig takes precedence; null falls back to the lazy default
        // options.
        val fitnessOptions = fitConfig?.getOptions() ?: fitOptions.value
        // True only when a last signed-in account exists and its r set contains every option
        // scope; no account or any logged exception yields false and leads to sign-in.
        val hasPemissions = try {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            Preconditions.checkNotNull(fitnessOptions, "Please provide a non-null GoogleSignInOptionsExtension")
            val fitnessOptionsScopes = GoogleSignIn.c(fitnessOptions.getImpliedScopes())
            if (lastSignedInAccount != null) {
                val hashSet: HashSet<Scope> = HashSet()
                Collections.addAll(hashSet, *fitnessOptionsScopes)
                HashSet(lastSignedInAccount.r).containsAll(hashSet)
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.logStatus("Google Fit", "同步-登录失败 520 $e")
            false
        }
        // With the scopes already present, the sign-in UI is skipped and success is reported
        // directly, with 601 reaching only the log.
        if (!hasPemissions) {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            Preconditions.checkNotNull(fitnessOptions, "Please provide a non-null GoogleSignInOptionsExtension")
            val fitnessOptionsScopes = GoogleSignIn.c(fitnessOptions.getImpliedScopes())
            Preconditions.checkNotNull(fitnessOptionsScopes, "Please provide at least one scope")
            val context = fragment.requireActivity()
            val hashSet: HashSet<Scope> = HashSet()
            val hashMap: HashMap<Int, GoogleSignInOptionsExtensionParcelable> = HashMap()
            if (fitnessOptionsScopes.isNotEmpty()) {
                hashSet.add(fitnessOptionsScopes[0])
                hashSet.addAll(listOf<Scope>(*fitnessOptionsScopes))
            }
            // The account is attached only when d is non-empty; otherwise the options carry null.
            val userEmail = lastSignedInAccount?.d
            val account: Account? = if (lastSignedInAccount != null && !TextUtils.isEmpty(userEmail)) {
                Preconditions.checkNotNull(userEmail)
                Preconditions.checkNotEmpty(userEmail)
                Account(userEmail!!, "com.google")
            } else {
                null
            }
            // When x is among the requested scopes, w is dropped from them.
            if (hashSet.contains(GoogleSignInOptions.x)) {
                val scope = GoogleSignInOptions.w
                if (hashSet.contains(scope)) {
                    hashSet.remove(scope)
                }
            }
            val googleSignInOptions = GoogleSignInOptions(3, ArrayList(hashSet), account, false, false, false, null, null, hashMap, null)
            val client = GoogleSignInClient(context, googleSignInOptions)
            // The outcome returns through the fragment's activity result under request code 3, not
            // through this method.
            fragment.startActivityForResult(client.signInIntent, 3, null)
        } else {
            onFitResult(0, 601)
        }
    }

    fun disconnect() {
        try {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
            if (lastSignedInAccount != null) {
                val hashSet: HashSet<Scope> = HashSet()
                val hashMap: HashMap<Int, GoogleSignInOptionsExtensionParcelable> = HashMap()
                if (hashSet.contains(GoogleSignInOptions.x)) {
                    val scope = GoogleSignInOptions.w
                    if (hashSet.contains(scope)) {
                        hashSet.remove(scope)
                    }
                }
                // The sign-out client is built with an empty scope list and no account.
                val googleSignInOptions = GoogleSignInOptions(3, ArrayList(hashSet), null, false, false, false, null, null, hashMap, null)
                val client = GoogleSignInClient(activity, googleSignInOptions)
                client.signOut()
                    .addOnSuccessListener {
                        onFitResult(2, -1)
                    }
                    .addOnFailureListener {
                        // An invalid activity tags the failure -10, which shows the network-error
                        // toast; a valid one gets 502 and the generic failure toast.
                        if (activity.isActivityValid()) {
                            onFitResult(3, 502)
                        } else {
                            onFitResult(3, -10)
                        }
                    }
            } else {
                // No signed-in account counts as already disconnected, so the flags are still
                // cleared.
                onFitResult(2, -1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.logStatus("Google Fit", "同步-断开失败 501 $e")
        }
    }
}
