/*
 * Adapts one object to several ad and measurement interfaces by keeping a single untyped `target`
 * and casting it to the type each method needs. Which methods can run depends on what was stored.
 * A MeasurementHost serves `destroy`, an AdRequestFactory serves `zza()`, an AdLoadTracker serves
 * the timing callbacks, and an AdViewController serves the flag callback. Calling a method whose
 * expected type does not match `target` ends in a ClassCastException.
 */
package app.sync2

import android.content.Context

import adload.AdRequestFactory
import adtrack.AdLoadTracker
import adview.AdViewController

import com.google.android.gms.internal.ads.zzchm
import com.google.android.gms.internal.ads.zzfnt
import com.google.android.gms.internal.ads.zzfyz

import errors.ErrorCode

import future.ResultFuture

import measurement.Logger
import measurement.MeasurementComponent
import measurement.MeasurementHost
import measurement.WorkerHandle

import time.Clock

open class AdResponseWrapper : zzchm, zzfnt, zzfyz, MeasurementComponent {
    /**
     * Set by the constructor that matches the caller's role. Each override reads it back under the
     * single type that it expects.
     */
    var target: Any? = null

    constructor()

    constructor(o: Any?) {
        target = o
    }

    constructor(host: MeasurementHost) {
        com.google.android.gms.common.internal.p_2.i(host)
        target = host
    }

    override fun binding(): androidx.databinding.a_2 {
        throw NullPointerException()
    }

    /**
     * Stores the code only while `target` is null. The cast lets through only null or an existing
     * ErrorCode.
     */
    fun setTargetIfAbsent(code: ErrorCode) {
        if (target as ErrorCode? != null) return
        target = code
    }

    open fun destroy() {
        // Gets the host's worker and has `MeasurementHost.checkInitialized` check it before the
        // worker runs its own check.
        val host = target as MeasurementHost
        val worker = host.worker
        MeasurementHost.checkInitialized(worker)
        worker.check()
    }

    override fun zza(): ResultFuture {
        val factory = target as AdRequestFactory
        // Builds a "BANNER" request from the factory's own config and returns the future produced
        // by `zzc()`.
        return factory.createRequest(factory.config, null, "BANNER", null, null).zzc()
    }

    override fun zzaA(): Logger {
        throw NullPointerException()
    }

    override fun zzaB(): WorkerHandle {
        throw NullPointerException()
    }

    override fun zzaw(): Context {
        throw NullPointerException()
    }

    override fun zzax(): Clock {
        throw NullPointerException()
    }

    /**
     * Passes elapsed time, not the start time. For example, a start 1500 ms before now is reported
     * as 1500 together with the code and message.
     */
    override fun zzb(code: Int, startTime: Long, message: String) {
        val tracker = target as AdLoadTracker
        tracker.listener.zze(code, System.currentTimeMillis() - startTime, message)
    }

    override fun zza(code: Int, startTime: Long) {
        val tracker = target as AdLoadTracker
        tracker.listener.zzd(code, System.currentTimeMillis() - startTime)
    }

    /**
     * Ignores all four arguments. When the controller's view is absent, nothing happens.
     */
    override fun zza(flag: Boolean, code: Int, text: String, extra: String) {
        val view = (target as AdViewController).view
        if (view != null) {
            view.zzX()
        }
    }
}
