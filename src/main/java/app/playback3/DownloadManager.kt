/*
 * Turns nine playback-related providers into one factory for the playback dependency bundle. Each
 * get() pulls a value from every provider and passes the values by position to
 * PlaybackDependencies, so two calls share an object only when its provider returns the same one.
 * The companion's create builds the factory from the same nine providers, in the same order, for
 * callers that use a static factory method.
 */
package app.playback3

import app.analytics3.ExperimentsProviderFactory
import app.chapters.ChaptersUseCaseProvider
import app.data.SdkLibraryAccess
import app.dependency.DependencyProvider
import di.Factory
import di.repository.ChapterListProcessProvider
import di.repository.ChapterOffsetProcessProvider
import di.repository.ChapterTimeProcessProvider
import di.repository.ContentProcessProvider
import javax.inject.Provider

/**
 * Builds a new [PlaybackDependencies] on every get(), reading each provider at that moment and in
 * constructor order.
 */
internal class DownloadManager(
    private val sessionProvider: Provider<SdkLibraryAccess>,
    private val contentProcessProvider: Provider<ContentProcessProvider>,
    private val progressProcessProvider: Provider<ChapterTimeProcessProvider>,
    private val chaptersProcessProvider: Provider<ChaptersUseCaseProvider>,
    private val chaptersListProvider: Provider<ChapterListProcessProvider>,
    private val chaptersPositionProvider: Provider<ChapterOffsetProcessProvider>,
    private val onboardingProvider: Provider<ExperimentsProviderFactory>,
    private val epgProcessProvider: Provider<DependencyProvider>,
    private val preferencesProvider: Provider<PlaybackPreferences>,
) : Factory<PlaybackDependencies> {

    /**
     * If any provider throws, get() ends there and no PlaybackDependencies is built; the providers
     * before it in the list have already been called.
     */
    override fun get(): PlaybackDependencies = PlaybackDependencies(
        sessionProvider.get(),
        contentProcessProvider.get(),
        progressProcessProvider.get(),
        chaptersProcessProvider.get(),
        chaptersListProvider.get(),
        chaptersPositionProvider.get(),
        onboardingProvider.get(),
        epgProcessProvider.get(),
        preferencesProvider.get(),
    )

    companion object {
        // JvmStatic lets Java callers write DownloadManager.create(...) without going through
        // Companion. create passes each argument unchanged to the constructor, so its parameter
        // order must follow the constructor's.
        @JvmStatic
        fun create(
            sessionProvider: Provider<SdkLibraryAccess>,
            contentProcessProvider: Provider<ContentProcessProvider>,
            progressProcessProvider: Provider<ChapterTimeProcessProvider>,
            chaptersProcessProvider: Provider<ChaptersUseCaseProvider>,
            chaptersListProvider: Provider<ChapterListProcessProvider>,
            chaptersPositionProvider: Provider<ChapterOffsetProcessProvider>,
            onboardingProvider: Provider<ExperimentsProviderFactory>,
            epgProcessProvider: Provider<DependencyProvider>,
            preferencesProvider: Provider<PlaybackPreferences>,
        ): DownloadManager = DownloadManager(
            sessionProvider,
            contentProcessProvider,
            progressProcessProvider,
            chaptersProcessProvider,
            chaptersListProvider,
            chaptersPositionProvider,
            onboardingProvider,
            epgProcessProvider,
            preferencesProvider,
        )
    }
}
