/*
 * Wraps the platform TopicsManager system service in TopicsManagerBase, adding no behavior of its
 * own.
 */
package ads.topics

import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("ClassVerificationFailure", "NewApi")
class FallbackTopicsManager(context: Context) : TopicsManagerBase(
    context.getSystemService(TopicsManager::class.java)
)
