/*
 * Lets Glide load SumoImageUrl models. The Factory wraps Glide's GlideUrl stream loader. getUrl
 * builds the final request URL by appending location, optional branding, size and blur query
 * parameters to the base url, and handles accepts every model.
 */
package app.glide2

import android.net.Uri
import java.io.InputStream
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class SumoImageUrlLoader(loader: ModelLoader<GlideUrl, InputStream>) : BaseGlideUrlLoader<SumoImageUrl>(loader) {

    override fun getUrl(img: SumoImageUrl, width: Int, height: Int, options: Options?): String {
        // buildUpon keeps any query already in url and appends new parameters after it.
        // appendQueryParameter encodes each value.
        val builder = Uri.parse(img.url).buildUpon()
        builder.appendQueryParameter("location", img.location)
        img.branding?.let { builder.appendQueryParameter("branding", it) }
        // Size is only requested when both dimensions are known
        if (width > 0 && height > 0) {
            // For example, location tv, a 300x200 target and blurPercent 20 append
            // location=tv&width=300&height=200&blur=20. A negative size such as Glide's
            // SIZE_ORIGINAL adds no width or height.
            builder.appendQueryParameter("width", width.toString())
            builder.appendQueryParameter("height", height.toString())
        }
        if (img.blurPercent > 0) {
            builder.appendQueryParameter("blur", img.blurPercent.toString())
        }
        return builder.build().toString()
    }

    override fun handles(model: SumoImageUrl) = true

    class Factory : ModelLoaderFactory<SumoImageUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SumoImageUrl, InputStream> =
            SumoImageUrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

        override fun teardown() {}
    }

    companion object
}
