/*
 * Saves viewing progress through the content service, but only while the player API says playback
 * is running. Any exception from the save is passed to the error resolver and reported, not thrown
 * to the caller.
 */
package app.ui2

import app.auth.PinScreen
import app.feature.AccountService
import app.player.api.PlayerApi2
import app.session3.ErrorResolver
import session3.ViewingSessionController
import kotlinx.coroutines.rx3.await
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.base.data.ProgressApi

class PlayerTrackerProgressReporter(
    val authApi: AccountService,
    val networkApi: PlayerApi2,
    val configuration: PinScreen?,
    val sessionManager: ViewingSessionController,
    private val contentService: ContentService,
    private val errorResolver: ErrorResolver,
) : app.player2.PlayerApi2 {
    suspend fun saveViewingProgress(api: ProgressApi) {
        // When nothing is playing, the call returns without saving.
        if (networkApi.isPlaying()) {
            try {
                contentService.setProgress(api).await()
            } catch (ex: Exception) {
                errorResolver.resolve(ex).report()
            }
        }
    }
}
