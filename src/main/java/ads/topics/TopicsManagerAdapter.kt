/*
 * Adapts the platform TopicsManager service through TopicsManagerBase. It supplies the conversion
 * from this package's TopicsRequest to the platform GetTopicsRequest.
 */
package ads.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("ClassVerificationFailure", "NewApi")
class TopicsManagerAdapter(context: Context) : TopicsManagerBase(
    context.getSystemService(TopicsManager::class.java)
) {
    /**
     * Copies the SDK name and the record-observation flag into a freshly built platform request;
     * no other field is set.
     */
    override fun toPlatformRequest(request: TopicsRequest): GetTopicsRequest {
        val platformRequest = GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation).build()
        return platformRequest
    }
}
