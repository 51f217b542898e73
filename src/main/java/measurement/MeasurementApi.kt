/*
 * Wraps the Android ad services attribution measurement calls as suspend functions. ManagerImpl
 * forwards each call to the system MeasurementManager. It then suspends in
 * suspendCancellableCoroutine until the receiver built from the continuation by
 * ViewBindingUtils.asOutcomeReceiver is invoked. The executor passed in runs each callback inline,
 * on whatever thread the manager delivers it.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.common.ViewBindingUtils
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi {

    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger(topOriginUri: Uri)

    abstract suspend fun getApiStatus(): Int

    /**
     * Implementation of the Measurement API that delegates to MeasurementManager.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class ManagerImpl(context: Context) : MeasurementApi() {
        /**
         * Fetched once at construction. Lint's API-level check is suppressed on this class, so it
         * must only be built where MeasurementManager exists.
         */
        val manager: MeasurementManager =
            context.getSystemService(android.adservices.measurement.MeasurementManager::class.java)

        /**
         * A null inputEvent registers a view source rather than a click source.
         */
        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) =
            suspendCancellableCoroutine<Unit> { cont ->
                manager.registerSource(
                    attributionSource, inputEvent, { it.run() },
                    ViewBindingUtils.asOutcomeReceiver(cont)
                )
            }

        override suspend fun registerTrigger(topOriginUri: Uri) =
            suspendCancellableCoroutine<Unit> { cont ->
                manager.registerTrigger(
                    topOriginUri,
                    Executor { it.run() },
                    ViewBindingUtils.asOutcomeReceiver(cont)
                )
            }

        suspend fun deleteRegistrations(request: DeletionParams): Unit =
            suspendCancellableCoroutine<Unit> {
                DeletionRequest.Builder()
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }

        /**
         * Suspends until the receiver resumes the continuation with the platform's status value.
         */
        override suspend fun getApiStatus(): Int = suspendCancellableCoroutine {
            manager.getMeasurementApiStatus(
                { it.run() },
                ViewBindingUtils.asOutcomeReceiver(it)
            )
        }

        suspend fun registerWebSource(request: WebSourceParams): Unit =
            suspendCancellableCoroutine<Unit> {
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }

        suspend fun registerWebTrigger(request: WebTriggerParams): Unit =
            suspendCancellableCoroutine<Unit> {
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
    }
}
