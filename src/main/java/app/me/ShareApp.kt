package app.me

import android.app.Activity
import android.content.Intent
import heartrate.heartratemonitor.heartrateapp.heartratetracker.R
import state.ThanksFlags

/** "Share with friends": a text with the app's store link, through the system share sheet. */
fun shareApp(activity: Activity) {
    val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
    val intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, link))
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_with_friend)))
    ThanksFlags.shareDone = true
}
