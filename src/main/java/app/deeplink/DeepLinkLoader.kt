package app.deeplink

import app.glide.generated.StringFormatter
import javax.inject.Provider

/** Builds a new DetailUriBuilder on each get, with the app's string resources. */
class DeepLinkLoader(private val stringsProvider: Provider<out StringFormatter>) : vg.a_2<DetailUriBuilder> {
    override fun get(): DetailUriBuilder = DetailUriBuilder(stringsProvider.get())
}
