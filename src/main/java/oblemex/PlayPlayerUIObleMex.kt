/*
 * Builds the stream info view through the base ObleMex build, then keeps its relatedContent flag
 * in step with the related list's feed state.
 */
package oblemex

import android.content.Context
import android.view.View
import app.player.view.PlayerViewCreator
import app.player.controls.ObleMex
import app.services.PlayerUIFeatureManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView
import no.tv2.android.player.phone.ui.creator.features.streaminfo.PlayPlayerUIStreamInfoView
import app.feed.state.FeedState
import player.ui3.PlayerUiSession

internal class PlayPlayerUIObleMex (private val featureManager: PlayerUIFeatureManager) :
    ObleMex() {

    override fun getStreamInfoView(context: Context): PlayerUIStreamInfoView {
        return PlayPlayerUIStreamInfoView(context)
    }

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession
    ): PlayerUIStreamInfoView {
        // The cast succeeds only if super.build returns a PlayPlayerUIStreamInfoView; otherwise it
        // throws ClassCastException.
        val playPlayerUiStreamInfoView =
                super.build(context, components, uiSession) as PlayPlayerUIStreamInfoView

        // Re-applies the current auto-play value through the setter.
        playPlayerUiStreamInfoView.autoPlay = playPlayerUiStreamInfoView.autoPlay
        // Collection runs in the session's scope, so it lasts as long as that scope is active.
        uiSession.state.launch  {
            featureManager.relatedList.loading.set(true)
            featureManager.relatedList.stateEmitter.collect {
                // View updates run on the main dispatcher; only FeedState.Show turns
                // relatedContent on, and every other state turns it off.
                withContext(featureManager.coroutineDispatchers.mainDispatcher) {
                    playPlayerUiStreamInfoView.relatedContent = it is FeedState.Show
                }
            }
        }
        // The view is returned at once, and relatedContent changes later as states arrive.
        return playPlayerUiStreamInfoView
    }
}
