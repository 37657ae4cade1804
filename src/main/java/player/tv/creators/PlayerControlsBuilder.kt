/*
 * Builds the TV player interface for one playback as a ViewCreatorArgs. createHandler assembles a
 * PlayerUiCreator tree. The root holds a full-screen scroll component, which contains the controls
 * frame and one content row chosen by asset kind: channel EPG, timestamped chapters and seasons,
 * or related items. Feature overlays are then added directly to the root builder. Live playback
 * also gets a live indicator button, loses its end timer and shows real time in its start timer.
 * runAfterComposition runs later from the root layout callback, because it wires views that can
 * only be found by id once the layout exists.
 */
package player.tv.creators

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.accessibility.PlayerVisibilityCoordinator.PlayerVisibilityCoordinatorFactory
import app.accessibility.SessionHandlerFactory
import app.coroutines.AppCoroutineDispatchers
import app.player.controls.PlayerControlsButtonCreator
import app.player.controls.ProgressTimerCreator
import app.player.controls.ProgressTimerCreator.TimeFormat
import app.player.controls.SkipGestureControlsCreator
import app.player.controls2.ControlsVisibility
import app.player.controls2.PlayerControlsVisibility.Custom as CustomVisibility
import app.player.controls2.PlayerControlsVisibility
import app.player.controls2.PlayerUIRootProperties
import app.player.view.ViewCreator.ViewCreatorArgs
import app.pip.PipController
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.dialog.ChildMatcher
import app.ui.dialog.PlayerUiCreator
import app.ui.extensions.getPixelSize
import app.chapters2.TvPlayerChapterCreator
import app.chapters2.TvPlayerChapterOrSeasonsCreator
import app.player.epg2.PlayerEpgFeature as PlayerEpgCreator
import app.player.related.TvPlayerRelatedCreator
import controls.addControls
import drawables.resolveDrawable
import app.player.features.setHeader
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.creators.segments.PlayerUILinearSegmentCreator
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator
import no.tv2.android.player.base.ui.creator.features.PlayerControlsFrameCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSyvaVelCreator
import no.tv2.android.player.base.ui.creator.features.PlayerEpgOpenerCreator
import no.tv2.android.player.base.ui.creator.features.PlayerGoToLiveCreator
import no.tv2.android.player.base.ui.creator.features.PlayerMidNormeFenCreator
import no.tv2.android.player.base.ui.creator.features.PlayerNextEpisodeCreator
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator
import no.tv2.android.player.base.ui.creator.features.PlayerScrollCreator
import no.tv2.android.player.base.ui.creator.features.PlayerScrollCreator.PlayerScrollView.ScrollListener
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerSeekBar
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerTimelineChaptersView
import no.tv2.android.player.tv.ui.creator.features.syvavel.TvPlayerSyvaVelView
import playback.state.hasTimestamp
import playback.state.isLive
import playback2.PlaybackData
import player.ui2.createButtonLayoutParams
import playercontrols.SeekStep.SeekStepAuto
import dorrara.TvPlayerObleMex
import ui.tv.creator.LiveButtonInitializer
import ui.tv.creator.createTvPlayerButtonProperties
import app.player2.wrapViewGroup

/**
 * Internal factory for creating the Tv player controls
 */
internal class PlayerControlsBuilder(
	private val context: Context,
	private val activity: FragmentActivity,
	private val uiHelpers: UiHelpers,
	private val coroutineDispatchers: AppCoroutineDispatchers,
	private val pipConfig: PipController? = null,
) : SessionHandlerFactory {

	/**
	 * Wires the scroll listeners, the chapter visibility and the timer focus once the root layout is composed.
	 */
	private fun runAfterComposition(parent: PlayerUIRootLayout) {
		// The scroll view is looked up by R.id.player_scroll, so the listeners below attach to
		// whichever view carries that id.
		val scrollView =
			parent.findViewById<PlayerScrollCreator.PlayerScrollView>(R.id.player_scroll)

		// Each view reached through wrapViewGroup that implements ScrollListener is registered as
		// a main scroll listener. A feature view therefore only needs to implement the interface
		// to follow scrolling.
		parent.wrapViewGroup()
			.filterIsInstance<ScrollListener>().forEach {
				scrollView.addMainScrollListener(it)
			}

		// The seek bar becomes the chapters view's chapterVisibilityListener. Both views are found
		// by id in the composed layout.
		parent.findViewById<TvPlayerTimelineChaptersView>(R.id.player_chapters)
			.chapterVisibilityListener = parent.findViewById<TvPlayerSeekBar>(R.id.player_seek_bar)

		// On TV devices both timers are made non-focusable, so focus does not stop on them. The ?.
		// calls let either timer be absent from the layout.
		if (uiHelpers.deviceInfo.isTv) {
			parent.findViewById<View>(R.id.player_timer_start)?.apply {
				isFocusable = false
			}
			parent.findViewById<View>(R.id.player_timer_end)?.apply {
				isFocusable = false
			}
		}
	}

	/**
	 * Controls stay hidden at start (showOnStart false), and controlVisibilityOnAdEvent is NONE.
	 * Visibility is coordinated by a factory that is given the UI event manager, the device info
	 * and the optional PiP controller as view source. playbackSource is null.
	 */
	override fun createHandler(playbackData: PlaybackData, featureManager: PlayerUIFeatureManager) = ViewCreatorArgs(
		activityContext = context,
		creator = PlayerUiCreator(
			rootProperties = PlayerUIRootProperties(
				controlsVisibilityConfig = CustomVisibility(
					PlayerVisibilityCoordinatorFactory(
						playerUIEventManager = featureManager.uiEventManager,
						deviceInfo = uiHelpers.deviceInfo,
						playbackSource = null,
						playerViewSource = pipConfig,
						coroutineDispatchers = coroutineDispatchers,
					),
				),
				showOnStart = false,
				controlVisibilityOnAdEvent = ControlsVisibility.NONE,
			),
		).apply {
			// Inside the callback the receiver is the composed PlayerUIRootLayout. Id lookups in
			// runAfterComposition only work after composition, which is why they run here and not
			// inline.
			onRootLayout = { runAfterComposition(this) }
			// RootViewPropertiesSetter gives the root layout the id R.id.player_controls.
			setRootViewProperties(RootViewPropertiesSetter)
		}.also { playerUICreator ->
			val playerScrollComponent = PlayerScrollCreator(ScrollViewFactory)
			// The scroll component fills the root. The controls frame and the content row chosen
			// below stack inside it, each sized to its content.
			playerUICreator.builder.addChild(
				composition = playerUICreator,
				component = playerScrollComponent,
				params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT))

			// The controls frame is the first scroll child. It is also handed to addControls and
			// setHeader, and it later receives the PlayerMidNormeFenCreator child.
			val playerControlsFrameCreator =
				PlayerControlsFrameCreator(playbackData = playbackData).also {
					playerScrollComponent.addChild(composition = playerUICreator,
						component = it,
						params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
				}

			// A single button factory is shared by addControls and the live indicator, so every
			// button built here comes from the same factory.
			val factory = TvPlayerButtonFactory()
			// Both branches call addControls identically. The live branch then looks up components
			// by key (settings_container, timer_end, timer_start), so those steps must follow
			// addControls.
			if (playbackData.isLive()) {
				playerUICreator.addControls(
					context,
					playbackData,
					featureManager,
					uiHelpers,
					playerControlsFrameCreator,
					factory,
				)

				// Live button params, with an end margin of player_controls_button_spacing that
				// separates it from the next button in the row.
				val segmentLayoutParams = createButtonLayoutParams(context).apply {
					marginEnd = context.resources.getDimensionPixelSize(R.dimen.player_controls_button_spacing)
				}
				val defaultSettings =
					createTvPlayerButtonProperties(context, 0)

				// This is a hard cast. A settings_container component of type
				// PlayerUILinearSegmentCreator must already exist at this point.
				val settingsContainer =
					playerUICreator.findComponent(PlayerUILinearSegmentCreator::class.java, "settings_container") as PlayerUILinearSegmentCreator

				// Builds the animated live indicator with its own live background in place of the
				// default one.
				PlayerControlsButtonCreator.LiveIndicatorButtonCreator(
					context = context,
					drawable = resolveDrawable(context, R.drawable.ic_anim_player_live),
					style = defaultSettings,
					playerControlsButtonViewFactory = factory,
					backgroundOverride = context.getDrawable(R.drawable.tv_widget_button_player_live_bg),
				).apply {
					id = R.id.player_live
					// LiveButtonInitializer is set as the onCreated hook and gets the feature
					// manager as its controls state.
					onCreated = LiveButtonInitializer(
						context = context,
						controlsState = featureManager,
					)
				}.let {
					// addFirstChild places the live button at the start of the settings row, ahead
					// of the buttons that addControls put there.
					settingsContainer.addFirstChild(
						composition = playerUICreator,
						view = it,
						params = segmentLayoutParams,
					)
				}
				// If a timer_end component exists, removeAll drops every component that
				// ChildMatcher matches against its defaultSettings. If none is found, nothing is
				// removed.
				playerUICreator.findComponent(
					ProgressTimerCreator::class.java,
					"timer_end",
				)?.let {
					playerUICreator.components.removeAll(ChildMatcher(it.defaultSettings))
				}

				(playerUICreator.findComponent(
					ProgressTimerCreator::class.java,
					"timer_start",
				) as? ProgressTimerCreator)?.apply {
					// The start timer switches to TimeFormat.RealTimeStamp. The as? cast skips
					// this step when timer_start is missing or has another type.
					type = TimeFormat.RealTimeStamp
				}
			} else {
				// Non-live playback keeps the controls exactly as addControls builds them.
				playerUICreator.addControls(
					context,
					playbackData,
					featureManager,
					uiHelpers,
					playerControlsFrameCreator,
					factory,
				)
			}

			when {
				// Cases are checked in order, so a channel gets the EPG rows even if it also has a
				// timestamp. Exactly one content variant is added.
				playbackData.asset.isChannel -> {
					val uiEventManager = featureManager.uiEventManager
					// The EPG opener is a scroll row under the controls frame. The EPG added next
					// is instead a full-screen overlay on the root builder.
					playerScrollComponent.addChild(playerUICreator,
						PlayerEpgOpenerCreator(uiEventManager,
							EpgOpenerViewFactory),
						LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

					playerUICreator.builder.addChild(playerUICreator,
						PlayerEpgCreator(featureManager, uiHelpers, activity).apply {
							layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT)
						},
						FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT))
				}
				// A timestamped non-channel asset gets three scroll rows in this order:
				// chapter-or-seasons, chapters, then seasons and episodes.
				playbackData.hasTimestamp() -> {
					playerScrollComponent.addChild(playerUICreator,
						TvPlayerChapterOrSeasonsCreator(),
						LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
					playerScrollComponent.addChild(playerUICreator,
						TvPlayerChapterCreator(featureManager, uiHelpers),
						LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
					// SeasonsEpisodesViewFactory takes a context and UiHelpers, unlike the
					// single-argument view factories.
					playerScrollComponent.addChild(playerUICreator,
						PlayerSeasonsEpisodesCreator(
							featureManager = featureManager,
							uiHelpers = uiHelpers,
							viewFactory = SeasonsEpisodesViewFactory,
						).apply {
							layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
						},
						LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
				}
				else -> {
					// Any other asset gets a related-content row as its only extra scroll row.
					playerScrollComponent.addChild(playerUICreator,
						TvPlayerRelatedCreator(featureManager, uiHelpers),
						LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
				}
			}

			// setHeader receives the controls frame, the channel flag and three text styles: age,
			// H1 heading and normal text.
			playerUICreator.setHeader(
				context,
				playerControlsFrameCreator,
				uiHelpers,
				playbackData.asset.isChannel,
				R.style.SumoTv_Age,
				R.style.SumoTv_TextAppearance_H1,
				R.style.SumoTv_TextAppearance_NormalText,
			)

			// From here on, overlays go to the root builder with full-screen params. They are
			// appended after the scroll component in the order listed.
			playerUICreator.builder.addChild(playerUICreator,
				PlayerNextEpisodeCreator(featureManager, NextEpisodeViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			playerUICreator.builder.addChild(playerUICreator,
				PlayerGoToLiveCreator(featureManager, uiHelpers, GotoLiveViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			playerUICreator.builder.addChild(playerUICreator,
				PlayerSportsFeedbackCreator(featureManager, uiHelpers, SportsFeedbackViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			playerUICreator.builder.addChild(playerUICreator,
				PlayerSportsParticipantsCreator(featureManager,
					uiHelpers,
					SportsParticipantsViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			// PlayerSyvaVelCreator gets an inline lambda instead of a factory object, because
			// TvPlayerSyvaVelView also needs uiHelpers.
			playerUICreator.builder.addChild(playerUICreator,
				PlayerSyvaVelCreator(featureManager) { context ->
					TvPlayerSyvaVelView(context, uiHelpers)
				},
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			playerUICreator.builder.addChild(playerUICreator,
				PlayerPrePostNormeFenCreator(featureManager,
					uiHelpers,
					viewFactory = PrePostNormeFenViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			playerUICreator.builder.addChild(playerUICreator,
				PlayerContinueWatchingCreator(featureManager, uiHelpers, ContinueWatchingViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			// This child goes into the controls frame, not the root. Its margins keep it between
			// the header and the button row.
			playerControlsFrameCreator.addChild(playerUICreator,
				PlayerMidNormeFenCreator(featureManager, uiHelpers, MidNormeFenViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT).apply {
					// Top margin is the header height. The bottom margin is the buttons' bottom
					// margin plus the button size; for example, 24 px plus 64 px leaves 88 px
					// clear at the bottom.
					topMargin = context.getPixelSize(R.dimen.player_header_height)
					bottomMargin =
						context.getPixelSize(R.dimen.player_controls_buttons_margin_bottom) +
							context.getPixelSize(R.dimen.player_controls_button_size)
				})

			playerUICreator.builder.addChild(playerUICreator,
				PlayerSkipButtonCreator(featureManager,
					uiHelpers,
					viewFactory = SkipButtonViewFactory),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			// addFirstChild puts the skip gesture layer before every other root child, including
			// the scroll component added earlier. SeekStepAuto is its seek step setting.
			playerUICreator.builder.addFirstChild(playerUICreator,
				SkipGestureControlsCreator(SeekStepAuto),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

			// TvPlayerObleMex is the last child appended to the root.
			playerUICreator.builder.addChild(playerUICreator,
				TvPlayerObleMex(featureManager),
				FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

		},
	)
}
