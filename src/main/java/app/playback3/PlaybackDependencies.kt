/*
 * Bundles the process providers and playback preferences supplied by the caller. It also looks up
 * a SumoComponent from the SDK session once, while the object is being built.
 */
package app.playback3

import app.analytics3.ExperimentsProviderFactory
import app.chapters.ChaptersUseCaseProvider
import app.data.SdkLibraryAccess
import app.dependency.DependencyProvider
import app.sumo.SumoComponent
import di.repository.ChapterListProcessProvider
import di.repository.ChapterOffsetProcessProvider
import di.repository.ChapterTimeProcessProvider
import di.repository.ContentProcessProvider

class PlaybackDependencies(
    session: SdkLibraryAccess,
    val contentProcessProvider: ContentProcessProvider,
    val contentPlayerProgressProcessProvider: ChapterTimeProcessProvider,
    val assetChaptersProcessProvider: ChaptersUseCaseProvider,
    val chaptersListResolverProvider: ChapterListProcessProvider,
    val chaptersPositionResolverProvider: ChapterOffsetProcessProvider,
    val allenteOnboardingProvider: ExperimentsProviderFactory,
    val epgProcessProvider: DependencyProvider,
    val castPreferenceSupplier: PlaybackPreferences,
) {
    /**
     * This runs eagerly in the constructor, so the session must be able to supply the library at
     * that point. The session itself is not kept.
     */
    val service: SumoComponent = session.findLibrary(SumoComponent::class.java)
}
