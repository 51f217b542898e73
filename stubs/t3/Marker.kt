// Stand-in for kotlinx.coroutines' internal Symbol (internal API): a named marker object compared by identity.
package t3

class Marker(@JvmField val symbol: String, flags: Int = 0) {
    override fun toString(): String = "<$symbol>"
}
