/*
 * Holds a topic code with its taxonomy and model versions, and compares and hashes a topic by all
 * three.
 */
package ads.topics

class Topic(
    val topicCode: Int,
    val taxonomyVersion: Long,
    val modelVersion: Long
) {
    override fun equals(other: Any?) = if (this === other) true else if (other is Topic) {
        taxonomyVersion == other.taxonomyVersion &&
            modelVersion == other.modelVersion &&
            topicCode == other.topicCode
    } else false

    /**
     * Folds taxonomy, then model, then code with multiplier 31; for example, versions 1 and 2 with
     * code 3 give 31*(31*1+2)+3 = 1026.
     */
    override fun hashCode() =
        31 * (31 * taxonomyVersion.hashCode() + modelVersion.hashCode()) + topicCode

    override fun toString() =
        "Topic { ${"TaxonomyVersion=${taxonomyVersion}, ModelVersion=${modelVersion}, TopicCode=${topicCode} }"}"
}
