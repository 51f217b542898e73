// Stand-in for the Google ads SDK's overlay info (play-services-ads, not served); no ad overlay is ever built here.
package com.google.android.gms.ads.internal.overlay

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable

class AdOverlayInfoParcel : Parcelable {
    class ClickHandler { fun onAdClicked() {} }
    class AdListener { fun zzbK() {} }
    class Host { fun zzi(): Activity? = null }
    class LaunchInfo { @JvmField val useActivityContext = false; @JvmField val launchCallback: Any? = null }
    class ClientInfo { @JvmField val zzd = false }

    @JvmField val s = 0
    @JvmField val c: Any? = null
    @JvmField val b: ClickHandler? = null
    @JvmField val C: AdListener? = null
    @JvmField val d = Host()
    @JvmField val a: LaunchInfo? = null
    @JvmField val q: Any? = null
    @JvmField val u = ClientInfo()

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
