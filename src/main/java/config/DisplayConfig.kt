package config

import rtl.RtlUtils

/** Display switches. */
object DisplayConfig {
    /** Whether "a-b" ranges are shown in the other order of the right-to-left languages. */
    @JvmStatic
    fun useAlternateRangeFormat(): Boolean = RtlUtils.isRtl()
}
