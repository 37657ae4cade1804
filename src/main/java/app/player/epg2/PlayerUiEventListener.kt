/*
 * Creates, shows and hides the program guide in response to player UI events. The first
 * PlaybackPaused builds a PhoneProgramGuide, adds its view to the container and stores it in
 * feature.epgView. Every pause then shows the guide, and PlaybackStopped hides it if it exists.
 * Once built, the guide follows the active playback item and copies each EPG item that item emits
 * into the feature, the back label and the loader's selected channel.
 */
package app.player.epg2

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.accessibility.PlayerVisibilityCoordinator
import app.dependency.DependencyContainer
import app.epg2.PhoneProgramGuide
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import app.timeline.Clock
import app.timeline.ProgramGuide
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import player.settings.ViewBinder
import player.ui3.PlayerUiSession

class PlayerUiEventListener(
    private val uiSession: PlayerUiSession,
    private val context: Context,
    private val feature: PlayerEpgFeature,
    private val container: FrameLayout
) : PlayerUiEventManager.UiEventListener {
    override fun onEvent(event: PlayerUiEvent) {
        when (event) {
            PlayerUiEvent.PlaybackPaused -> {
                if (feature.epgView == null) {
                    val playerSession = uiSession.playerSession
                    // The guide's callbacks need the guide before it exists, so they get this
                    // holder, which is filled right after construction.
                    val guideRef = Ref.ObjectRef<PhoneProgramGuide>()
                    val guide: PhoneProgramGuide = PhoneProgramGuide(
                        activity = feature.fragmentManager,
                        container = null,
                        epgDataManager = feature.epgLoader,
                        imageRetriever = PlayerEpgFeature.ImageLoaderAdapter(feature.repository.imageConfig()),
                        clock = Clock.Default,
                        epgListener = EpgPlaybackListener(playerSession, guideRef, feature),
                        onShown = ShowEpgBackButton(guideRef),
                        onHidden = HideEpgBackButton(feature, guideRef),
                        noEpgInfoLabel = context.getString(R.string.live_epg_no_content)
                    )
                    // Callbacks that read the holder before this assignment would see null.
                    guideRef.element = guide

                    PlayerVisibilityCoordinator.setTagRecursively(R.id.player_ignore_visibility_changes, guide.guideView)

                    val back: TextView = guide.guideView.findViewById(R.id.text_epg_back)
                    // Tapping the guide hides it only while it is visible; taps on a hidden guide
                    // do nothing.
                    guide.guideView.setOnClickListener {
                        if (guide.visible) guide.hide()
                    }

                    // Collector of the active item's EPG updates; replaced when a new item becomes active
                    var collectorJob: Job? = null

                    // The first DependencyContainer among the active item's extras becomes the EPG
                    // source; an event with no active item or no such extra leaves the current
                    // collector running.
                    ViewBinder.collect(uiSession.state, uiSession.events.playbackEvents.onEach { event ->
                        event.currentActive?.let { active ->
                            active.extra.filterIsInstance<DependencyContainer>().firstOrNull()?.let { epgSource ->
                                collectorJob?.cancel()
                                // The previous collector is cancelled first, so only the newest
                                // source's items reach the guide.
                                collectorJob = ViewBinder.collect(uiSession.state, epgSource.events.onEach { item ->
                                    withContext(Dispatchers.Main) {
                                        feature.selectedItem = item
                                        back.text = context.getString(R.string.epg_go_back, item?.title)
                                        feature.epgLoader.selectedChannelId = item.channelId
                                        // Listeners are notified only after selectedChannelId is
                                        // set, so they see the new channel.
                                        feature.epgLoader.notifyListeners()
                                    }
                                })
                            }
                        }
                    })
                    // The view is added and the guide stored only once, because later pauses skip
                    // this block.
                    container.addView(guide.guideView)
                    feature.epgView = guide
                }
                // Runs on every pause, including the first, and shows the new or existing guide
                // with no follow-up action.
                feature.epgView?.show(NoOpAction)
            }
            PlayerUiEvent.PlaybackStopped -> {
                // Does nothing if no pause has created the guide yet.
                feature.epgView?.hide()
            }
            else -> {}
        }
    }
}
