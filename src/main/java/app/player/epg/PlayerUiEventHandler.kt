/*
 * Shows and hides the player's program guide in response to player UI events. On the first
 * PlaybackPaused it builds a TvProgramGuideView from the creator's shared channel selector and
 * image loader, adds its view to the container and stores it on the creator. Every pause then
 * shows the guide, PlaybackStopped hides it, and other events are ignored.
 */
package app.player.epg

import android.content.Context
import android.widget.FrameLayout
import app.accessibility.PlayerVisibilityCoordinator
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import app.timeline.Clock
import app.timeline.ProgramGuide
import app.tv.guide.TvProgramGuideView
import kotlin.jvm.internal.Ref
import no.amedia.direktesport.R
import player.ui3.PlayerUiSession

class PlayerUiEventHandler(
    private val uiSession: PlayerUiSession,
    private val context: Context,
    private val creator: PlayerEpgCreator,
    private val container: FrameLayout,
) : PlayerUiEventManager.UiEventListener {

    override fun onEvent(playerUiEvent: PlayerUiEvent) {
        if (playerUiEvent == PlayerUiEvent.PlaybackPaused) {
            if (creator.epgView == null) {
                val playerSession = uiSession.playerSession

                // Lets the selection handler reach the guide once it has been created
                val viewRef = Ref.ObjectRef<ProgramGuide?>()
                val programGuide: ProgramGuide = TvProgramGuideView(
                    creator.fragmentManager,
                    null,
                    creator.channelSelector,
                    PlayerEpgCreator.ImageLoaderAdapter(creator.channelRepository.imageConfig()),
                    Clock.Default,
                    PlayerEventListener(playerSession, viewRef, creator),
                    EmptyAction,
                    ClearStateAction(creator),
                    context.getString(R.string.live_epg_no_content),
                )
                // This must come after construction, since the listener was given the reference
                // before the guide existed.
                viewRef.element = programGuide
                // Every view in the guide is tagged with player_ignore_visibility_changes before
                // it is added to the container.
                PlayerVisibilityCoordinator.setTagRecursively(
                    R.id.player_ignore_visibility_changes,
                    programGuide.guideView,
                )
                container.addView(programGuide.guideView)
                creator.epgView = programGuide
            }
            creator.epgView?.show(EmptyAction)
        } else if (playerUiEvent == PlayerUiEvent.PlaybackStopped) {
            creator.epgView?.hide()
        }
    }
}
