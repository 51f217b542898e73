package cards

import app.data.KnowledgeArticle

/** Picks the knowledge cards shown under a BMI result. */
object KnowledgeCards {
    /** [count] articles of [candidates], in random order. */
    fun build(candidates: List<KnowledgeArticle>, count: Int): List<KnowledgeArticle> = candidates.shuffled().take(count)
}
