// Stand-in for Firebase Analytics' component registrar (firebase-analytics, not served): it registers nothing.
package com.google.firebase.analytics.connector.internal

import app.components.DependencyContainer

object AnalyticsConnectorRegistrar {
    @JvmStatic
    fun `_lambda$getComponents$0`(container: DependencyContainer): Any? = null
}
