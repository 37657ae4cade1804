/*
 * Creates SubtitleApi instances for dependency injection: get() reads the current Setup and
 * Tv2PlayApi from their providers and passes them to sessionRetrofit.
 */
package apis

import app.glide.TvLibraryUtils
import app.model.Setup
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider
import player.settings3.SettingsSource
import subtitles.SubtitleApi

/** Builds the subtitle API at the setup's sumoApiBaseUrl. */
class SubtitleApiFactory(
    private val module: TvLibraryUtils,
    private val setupProvider: Provider<Setup>,
    private val devSettingsProvider: Provider<SettingsSource>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<SubtitleApi> {

    /**
     * Nothing is cached, so every call builds a new client and Retrofit.
     */
    override fun get(): SubtitleApi =
        sessionRetrofit(setupProvider.get().sumoApiBaseUrl, tv2PlayApiProvider.get()).create(SubtitleApi::class.java)
}
