// Stand-in for the myTarget ads SDK's ad contents and image loading (not served); nothing loads ads here.
package app.adcontent

import android.content.Context
import android.graphics.Point
import app.admedia.ImageAsset

class AdChoices(@JvmField val a: ImageAsset)

open class AdContent {
    @JvmField var closeImage: ImageAsset? = null
    @JvmField var adChoices: AdChoices? = null
    @JvmField var bannerId: String? = null
}

class PromoBlock {
    @JvmField var image: ImageAsset? = null
    @JvmField var videoData: Any? = null
}

class AdSettings {
    @JvmField var backgroundImage: ImageAsset? = null
}

class PromoAdContent : AdContent() {
    @JvmField var promoBlock: PromoBlock? = null
    @JvmField var videoRequired = false
    @JvmField var previewImage: ImageAsset? = null
    @JvmField var mainImage: ImageAsset? = null
    @JvmField var ctaImage: ImageAsset? = null
    @JvmField val settings = AdSettings()
    @JvmField val cards: List<Any> = ArrayList()
    @JvmField var fallbackContent: AdContent? = null
}

class ImageAdContent : AdContent() {
    @JvmField val portraitImages: List<ImageAsset> = ArrayList()
    @JvmField val landscapeImages: List<ImageAsset> = ArrayList()
    @JvmField var portraitImage: ImageAsset? = null
    @JvmField var landscapeImage: ImageAsset? = null
}

class SimpleAdContent : AdContent()

class CardItem(@JvmField val image: ImageAsset?)

class AdLoadConfig(@JvmField val timeout: Int)

object DisplayHelper {
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }
}

/** Loads no image: ads are off. */
class ImageBatchLoader(@JvmField val images: List<ImageAsset>) {
    @JvmField var timeout = 0
    @JvmField var bannerId: String? = null
    fun load(context: Context) {}
}

class DownloadResult(@JvmField val data: Any?)

/** Downloads nothing: ads are off. */
class MediaDownloader {
    fun download(context: Context, url: String, a: Any?, b: Any?) = DownloadResult(null)
}
