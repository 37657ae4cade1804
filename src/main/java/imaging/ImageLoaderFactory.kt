package imaging

import android.content.Context
import app.glide2.SumoImageLoader
import com.bumptech.glide.Glide

/**
 * Makes image loaders for work outside any screen, tied to the application's lifetime.
 */
object ImageLoaderFactory {
    @JvmStatic
    fun create(context: Context): SumoImageLoader = SumoImageLoader(requestManager = Glide.with(context.applicationContext))
}
