/*
 * Configures the app-wide Glide instance: Glide calls applyOptions while building it, then
 * registerComponents, so that requests whose model is a SumoImageUrl load as InputStreams through
 * the loader factory.
 */
package no.tv2.android.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import app.glide2.SumoImageUrl
import app.glide2.SumoImageUrlLoader as ImageUrlLoader
import java.io.InputStream

@GlideModule
class Tv2GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // RGB_565 stores two bytes per pixel instead of four, cutting bitmap memory but dropping
        // alpha and some colour depth.
        val requestOptions = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(requestOptions)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(SumoImageUrl::class.java, InputStream::class.java, ImageUrlLoader.Factory())
    }

}
