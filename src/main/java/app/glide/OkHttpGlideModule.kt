/*
 * Registers this app's image loaders with Glide. SumoImageUrl models are loaded as InputStreams
 * through the SumoImageUrlLoader factory. Plain GlideUrl requests are moved onto an OkHttp client
 * that has its own disk cache.
 */
package app.glide

import android.content.Context
import app.glide2.SumoImageUrl
import app.glide2.SumoImageUrlLoader as ImageUrlLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.io.InputStream

/**
 * Glide calls registerComponents when it registers components; both InputStream loaders for this
 * app are added here.
 */
class OkHttpGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(SumoImageUrl::class.java, InputStream::class.java, ImageUrlLoader.Factory())

        val cacheDirectory = File(context.cacheDir, "okhttp_glide_cache/")
        // The directory is created only when missing, and the result of mkdir is not checked.
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdir()
        }

        val okHttpClient = OkHttpClient.Builder()
                .cache(Cache(cacheDirectory, (10 * 1024 * 1024).toLong()))
                .build()
        // replace, unlike append, drops any GlideUrl-to-InputStream loaders already registered, so
        // this OkHttp client serves those requests.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}
