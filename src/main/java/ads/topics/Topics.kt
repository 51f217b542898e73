/*
 * Wraps a list of topics whose equality ignores element order.
 */
package ads.topics

import java.util.Objects

class Topics(val topics: List<Topic>) {
    override fun equals(other: Any?) =
        if (this === other) true else if (other is Topics) {
            // Equal sizes plus equal element sets are enough, so [a, a, b] equals [b, b, a].
            topics.size == other.topics.size &&
                HashSet(topics) == HashSet(other.topics)
        } else false

    override fun hashCode() = Objects.hash(topics)
    override fun toString() = "Topics=${topics}"
}
