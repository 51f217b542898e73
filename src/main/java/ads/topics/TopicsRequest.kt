/*
 * Carries an SDK name and a flag for whether to record an observation for a topics query. Two
 * requests are equal when both fields match.
 */
package ads.topics

class TopicsRequest(
    val adsSdkName: String = "",
    val shouldRecordObservation: Boolean = false
) {
    override fun equals(other: Any?) =
        if (this === other) true else if (other is TopicsRequest) {
            adsSdkName == other.adsSdkName &&
                shouldRecordObservation == other.shouldRecordObservation
        } else false

    /**
     * Uses the same multiplier 31 as Topic, so requests that are equal under equals also hash
     * alike.
     */
    override fun hashCode() =
        31 * adsSdkName.hashCode() + shouldRecordObservation.hashCode()

    override fun toString() =
        "GetTopicsRequest: adsSdkName=${adsSdkName}, shouldRecordObservation=${shouldRecordObservation}"

    class Builder
}
