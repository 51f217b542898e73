// Stand-in for the myTarget ads SDK's media assets (not served); nothing loads ads here.
package app.admedia

open class ImageAsset(@JvmField val url: String = "", @JvmField val width: Int = 0, @JvmField val height: Int = 0) {
    @JvmField
    var data: Any? = null
}

class VideoAsset(@JvmField val url: String = "") {
    @JvmField
    var cacheable = false
    @JvmField
    var cachedUrl: String? = null
}
