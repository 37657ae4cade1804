package recommendations2

import android.content.Context
import app.glide.generated.StringFormatter
import javax.inject.Provider

/** Builds a new TvChannelPublisher on each get, from the application context and the app's strings. */
class RecommendationsComponent(
    private val contextProvider: Provider<Context>,
    private val stringsProvider: Provider<out StringFormatter>,
) : vg.a_2<TvChannelPublisher> {
    override fun get(): TvChannelPublisher = TvChannelPublisher(contextProvider.get(), stringsProvider.get())
}
