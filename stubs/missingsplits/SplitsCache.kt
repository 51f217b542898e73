// Stand-in for Play Core's missing-splits internals (not served): whether required split APKs are missing, once known.
package missingsplits

import java.util.concurrent.atomic.AtomicReference

object SplitsCache {
    @JvmStatic
    val missingSplits = AtomicReference<Boolean?>(null)
}
