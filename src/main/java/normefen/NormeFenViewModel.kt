/*
 * Holds the observable pre/post-roll and mid-roll UI states and sends ad tracking requests.
 * composeTrackingUrl may append a random query parameter, and trackSponsAd launches the use case
 * call on the provider's coroutine scope, so the caller does not wait for it.
 */
package normefen

import android.net.Uri
import media.playback.events.ScopeProvider
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NormeFenViewModel @Inject constructor(
    val normeFenUseCase: NormeFenUseCase,
    internal val preProSponsHandlerFactory: PrePostSponsHandler.PrePostSponsHandlerFactory,
    internal val midSponsHandlerFactory: NormeFenGroup.MidSponsHandlerFactory
) {

    /**
     * Starts hidden with neither pre- nor post-roll available, because both Hide flags default to
     * false.
     */
    internal val prePostStateEmitter = MutableStateFlow<PrePostSponsUiState>(PrePostSponsUiState.Hide())
    /**
     * MidIdle is the only mid state that is not a MidVisibleState.
     */
    internal val midStateEmitter = MutableStateFlow<MidSponsUiState>(MidSponsUiState.MidIdle)

    internal var job: Job? = null

    // a random "c" parameter keeps the tracking request from being served from a cache
    fun composeTrackingUrl(tracking: SponsTracking): String =
        if (tracking.cacheBusting) {
            Uri.parse(tracking.url).buildUpon()
                .appendQueryParameter("c", Random.nextInt(100000000).toString())
                .build().toString()
        } else {
            tracking.url
        }

    /**
     * A null ad maps to MidHidden, never back to MidIdle.
     */
    internal fun SponsAd?.toMidUiState(): MidSponsUiState =
        if (this != null) MidSponsUiState.Show(this) else MidSponsUiState.MidHidden

    /**
     * The launched coroutine's Job is not stored, so it lives and is cancelled with the provider's
     * scope.
     */
    private fun trackSponsAd(scopeProvider: ScopeProvider, tracking: SponsTracking) {
        scopeProvider.scope.launch {
            normeFenUseCase.trackSpons(composeTrackingUrl(tracking))
        }
    }

    companion object
}
