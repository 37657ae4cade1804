/*
 * Assembles the player UI for one playback as a tree of creator components on a single
 * PlayerUiCreator, then returns that creator inside ViewCreator.ViewCreatorArgs. createHandler
 * builds root properties around a visibility coordinator factory. It then adds a full-size scroll
 * container holding the controls frame and one content section chosen by asset type, followed by
 * the header buttons, the automotive message frame, the overlays and the settings popup. Live
 * playback also gets a live button and a real-time start timer. Once the root layout exists,
 * runAfterComposition connects the tree's scroll listeners to the scroll view.
 */
package app.player.ui2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.accessibility.PlayerVisibilityCoordinator
import app.accessibility.SessionHandlerFactory
import di.player.PlayerScreenTracker
import app.cast.ui.MediaCastButtonCreator
import app.component2.LifecycleComponent
import app.coroutines.AppCoroutineDispatchers
import player.controls.PlayerControls
import app.player.controls.PlayerControlsButtonCreator
import app.player.controls.ProgressTimerCreator
import app.player.controls.SkipGestureControlsCreator
import app.player.controls.TextLabelCreator
import app.player.controls2.ControlsVisibility
import app.player.controls2.PlayerControlsVisibility
import app.player.controls2.PlayerUIRootProperties
import app.player.epg2.PlayerEpgFeature
import app.player.features.setHeader
import app.player.ui3.PlayerBackButtonCreator
import app.player.ui3.PlayerSettingsContainerInitializer
import app.player.ui3.ReportErrorButtonCreator
import app.player.view.ViewCreator
import app.pip.PipController
import app.player2.ChromecastPlayerControl
import app.player2.wrapViewGroup
import app.services.PlayerUIFeatureManager
import app.ui.dialog.PlayerUiCreator
import app.ui.views.CircularRippleFactory
import app.ui.extensions.getPixelSize
import app.presentation.UiHelpers
import playback.state.hasTimestamp
import playback.state.isLive
import playback2.PlaybackData
import player.related.PlayerRelatedCreator
import player.ui2.createPlayerButtonProperties
import playercontrols.SeekStep
import oblemex.PlayPlayerUIObleMex
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.creators.segments.PlayerUIFrameSegmentCreator
import no.tv2.android.lib.player.ui.creator.creators.segments.PlayerUILinearSegmentCreator
import player.settings.ui.SettingsContainerSegmentCreator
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
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import no.tv2.android.player.base.ui.creator.features.controls.PlayerSettingsWrapperCreator
import no.tv2.android.player.phone.ui.creator.views.ValnoVexScrollView

/**
 * AutomotiveBlockingVisibility, SeasonsEpisodesViewFactory and SyvaVelViewFactory receive this
 * builder and read analytics, moreContentVisibilityListener and uiHelpers from it. Hiding or
 * renaming these properties breaks those classes.
 */
class PlayerLayoutBuilder(
    val context: Context,
    val pipSupport: PipController,
    val backButtonListener: PlayerBackButtonCreator.OnBackPressedListener,
    val activity: FragmentActivity,
    val moreContentVisibilityListener: PlayerScreenTracker,
    val uiHelpers: UiHelpers,
    val analytics: LifecycleComponent,
    val sessionStore: AppCoroutineDispatchers
) : SessionHandlerFactory {

    // Registers every main scroll listener found in the layout with the scroll view
    private fun runAfterComposition(layout: PlayerUIRootLayout) {
        // Expects a ValnoVexScrollView under the id player_scroll; the main scroll container added
        // in createHandler is built by ScrollViewFactory, which creates that type.
        val scrollView = layout.findViewById<ValnoVexScrollView>(R.id.player_scroll)
        // Whatever wrapViewGroup yields is filtered, and each item implementing
        // PlayerScrollCreator.PlayerScrollView.ScrollListener gets its own addMainScrollListener
        // call.
        layout.wrapViewGroup()
            .filterIsInstance<PlayerScrollCreator.PlayerScrollView.ScrollListener>()
            .forEach { scrollView.addMainScrollListener(it) }
    }

    /**
     * Each add call passes rootCreator along with the parent and params, so the order of calls
     * below fixes the order of children within each parent. The playback data decides whether live
     * controls are added and which content section joins the scroll view.
     */
    override fun createHandler(playbackData: PlaybackData, featureManager: PlayerUIFeatureManager): ViewCreator.ViewCreatorArgs {
        val uiEventManager = featureManager.uiEventManager
        val deviceInfo = uiHelpers.deviceInfo
        // This factory is handed to PlayerControlsVisibility.Custom just below, so controls
        // visibility is driven by the event manager, device info, analytics, PiP controller and
        // sessionStore.
        val visibilityFactory = PlayerVisibilityCoordinator.PlayerVisibilityCoordinatorFactory(
            uiEventManager,
            deviceInfo,
            analytics,
            pipSupport,
            sessionStore
        )
        // Only the visibility factory varies between calls; the ad-event behaviour and auto-hide
        // flag are the same for every playback.
        val properties = PlayerUIRootProperties(
            controlsVisibilityConfig = PlayerControlsVisibility.Custom(visibilityFactory),
            controlVisibilityOnAdEvent = ControlsVisibility.SHOW_ON_TAP,
            autoHideControls = true
        )

        // The callback defers scroll-listener wiring until a root layout is available, because
        // runAfterComposition searches the built view tree.
        val rootCreator = PlayerUiCreator(properties).apply {
            onRootLayout = { runAfterComposition(this) }
        }
        // RootViewConfigurator only sets the root view's id.
        rootCreator.setRootViewProperties(RootViewConfigurator)
        // The top-level children below are added to this builder, while rootCreator is passed
        // along with every add call.
        val rootLayout = rootCreator.builder

        // Scroll view as main container
        val mainScrollLayout = PlayerScrollCreator(ScrollViewFactory)
        // The scroll container fills the root. Children added to it use LinearLayout params, which
        // matches a linear content parent.
        rootLayout.addChild(rootCreator, mainScrollLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        val playerControlsLayout = PlayerControlsFrameCreator(playbackData)
        // The controls frame is the first scroll child, and the EPG opener, seasons-episodes or
        // related section is added after it. The header and the mid NormeFen overlay also attach
        // to playerControlsLayout.
        mainScrollLayout.addChild(rootCreator, playerControlsLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

        // Both branches call createPlayerControls with identical arguments. The live branch then
        // looks up settings_container, timer_end and timer_start, so those lookups must stay after
        // that call.
        if (playbackData.isLive()) {
            // Live specific ui
            PlayerControls.createPlayerControls(rootCreator, context, playbackData, playerControlsLayout, pipSupport, uiHelpers, featureManager)
            // Add the live button to the settings container
            val settingsContainer = rootCreator.findComponent(PlayerUILinearSegmentCreator::class.java, "settings_container") as PlayerUILinearSegmentCreator
            // Add live button
            val drawable = PlayerControls.resolveDrawable(context, R.drawable.ic_anim_player_live)
            // The live button's explicit width and height are set by the layout params further
            // down.
            val buttonProperties = createPlayerButtonProperties(context, 0)

            // The live background is wrapped in a circular ripple and handed to the button through
            // backgroundOverride.
            val background = CircularRippleFactory.createCircularRippleDrawable(
                context,
                ContextCompat.getDrawable(context, R.drawable.bg_player_live)
            )
            // Despite the variable name, this is a LiveIndicatorButtonCreator component carrying
            // the animated live icon and the button_live content description.
            val planeDrawable = PlayerControlsButtonCreator.LiveIndicatorButtonCreator(
                context,
                drawable,
                buttonProperties,
                contentDescription = context.getString(R.string.button_live),
                backgroundOverride = background
            )
            planeDrawable.id = R.id.player_live

            // Width and height both come from the settings-button size, so the live button is
            // square: a 40 px dimension gives 40 × 40 px. Its start margin equals the controls
            // button spacing.
            val width = context.resources.getDimensionPixelSize(R.dimen.video_controls_defaults_settings_buttons_size)
            val height = width
            val margin = context.resources.getDimensionPixelSize(R.dimen.player_controls_button_spacing)
            val layoutParams = LinearLayout.LayoutParams(width, height).apply {
                marginStart = margin
            }

            // The live button goes into the settings container with addFirstChild rather than
            // addChild, using the square params above.
            settingsContainer.addFirstChild(rootCreator, planeDrawable, layoutParams)
            // Show real time in the timer
            rootCreator.findComponent(ProgressTimerCreator::class.java, "timer_end")?.let { timer ->
                rootCreator.removeComponent(timer.defaultSettings)
            }
            (rootCreator.findComponent(ProgressTimerCreator::class.java, "timer_start") as? ProgressTimerCreator)?.type =
                ProgressTimerCreator.TimeFormat.RealTimeStamp
        } else {
            // Add vod buttons and gestures
            PlayerControls.createPlayerControls(rootCreator, context, playbackData, playerControlsLayout, pipSupport, uiHelpers, featureManager)
        }

        // Guide (live channels only)
        if (playbackData.asset.isChannel) {
            // Embedded in our scroll view
            mainScrollLayout.addChild(rootCreator, PlayerEpgOpenerCreator(uiEventManager, EpgOpenerViewFactory), LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))

            // Fullscreen as a sibling to our scroll view
            rootLayout.addChild(
                rootCreator,
                PlayerEpgFeature(featureManager, uiHelpers, activity).apply { layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT) },
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        } else if (playbackData.hasTimestamp()) {
            // Reached only for timestamped non-channel assets. The view factory captures this
            // builder for moreContentVisibilityListener and captures featureManager for its
            // uiEventManager.
            mainScrollLayout.addChild(rootCreator, PlayerSeasonsEpisodesCreator(featureManager, uiHelpers, SeasonsEpisodesViewFactory(this, featureManager)), LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        } else {
            // Fallback for assets that are neither channels nor timestamped.
            mainScrollLayout.addChild(rootCreator, PlayerRelatedCreator(featureManager, uiHelpers), LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }

        // header
        val reportErrorEnabled = uiHelpers.setup.reportErrorEnabled()
        // errorMargin is the report-error width when that feature is on and 0 otherwise; it is
        // passed to setHeader as its last argument.
        val errorMargin = if (reportErrorEnabled) context.getPixelSize(R.dimen.player_report_error_width) else 0
        // setHeader receives playerControlsLayout, the channel flag, three text appearance styles
        // and errorMargin. It returns player10, the container that the back, cast and optional
        // report-error buttons are added to.
        val player10 = rootCreator.setHeader(context, playerControlsLayout, uiHelpers, playbackData.asset.isChannel, R.style.Sumo_TextAppearance_Age, R.style.TextAppearance_TV2BrandingComponents_H2, R.style.TextAppearance_TV2BrandingComponents_SmallText, errorMargin)
        // back button
        player10.addFirstChild(
            rootCreator,
            PlayerBackButtonCreator(context, uiEventManager, backButtonListener),
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.START or Gravity.TOP).apply {
                // The back button sits top-start, offset by the start and top margin dimensions,
                // with end and bottom margins of 0.
                val topMargin = context.resources.getDimensionPixelOffset(R.dimen.player_back_button_margin_top)
                setMargins(
                    context.resources.getDimensionPixelOffset(R.dimen.player_back_button_margin_start),
                    topMargin,
                    0,
                    0
                )
            })
        // cast button
        player10.addFirstChild(rootCreator, MediaCastButtonCreator(context), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END or Gravity.TOP).apply {
            // The cast button sits top-end with the cast spacing on all four sides.
            val padding = context.resources.getDimensionPixelSize(R.dimen.player_cast_spacing)
            setMargins(padding, padding, padding, padding)
        })
        // optional report error
        if (reportErrorEnabled) {
            // The report-error button also sits top-end, so its end margin moves it inward from
            // the cast button. For example, a 16 px header margin plus 8 px cast spacing gives 24
            // px, and the back button's top margin is reused as its top margin.
            player10.addFirstChild(rootCreator, ReportErrorButtonCreator(), FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END or Gravity.TOP).apply {
                val padding = context.getPixelSize(R.dimen.player_back_button_margin_top)
                val end = context.getPixelSize(R.dimen.player_header_margin_horizontal)
                val rightPadding = context.getPixelSize(R.dimen.player_cast_spacing)
                setMargins(0, padding, end + rightPadding, 0)
            })
        }

        // Automotive blocking message
        val textLabel = TextLabelCreator().apply { viewInitializer = AutomotiveMessageStyler }
        // This same params object is used both for the label inside the frame and for the frame in
        // the root. Any change to it affects both.
        val automotiveLayoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply {
            val padding = context.resources.getDimensionPixelSize(R.dimen.player_cast_spacing)
            setMargins(padding, padding, padding, padding)
        }
        // The frame wraps the label so its visibility is set as one unit. onCreated runs
        // AutomotiveBlockingVisibility, which reads the builder's analytics.hostScreen value.
        val frameLayout = PlayerUIFrameSegmentCreator()
        frameLayout.onCreated = AutomotiveBlockingVisibility(this@PlayerLayoutBuilder)
        frameLayout.addFirstChild(rootCreator, textLabel, automotiveLayoutParams)

        // The frame goes straight into the root, not the scroll container.
        rootLayout.addFirstChild(rootCreator, frameLayout, automotiveLayoutParams)

        // Stream information
        rootLayout.addChild(
            rootCreator,
            PlayPlayerUIObleMex(featureManager),
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Next episode modal
        rootLayout.addChild(rootCreator, PlayerNextEpisodeCreator(featureManager, NextEpisodeViewFactory), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Go to live
        rootLayout.addChild(rootCreator, PlayerGoToLiveCreator(featureManager, uiHelpers, GotoLiveViewFactory), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Sport feedback view
        rootLayout.addChild(rootCreator, PlayerSportsFeedbackCreator(featureManager, uiHelpers, SportsFeedbackViewFactory), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Sport participants view
        rootLayout.addChild(rootCreator, PlayerSportsParticipantsCreator(featureManager, uiHelpers, SportsParticipantsViewFactory), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // End poster view
        rootLayout.addChild(rootCreator, PlayerSyvaVelCreator(featureManager, SyvaVelViewFactory(this)), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Continue watching modal
        rootLayout.addChild(rootCreator, PlayerContinueWatchingCreator(featureManager, uiHelpers, ContinueWatchingViewFactory), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Pre post ads modal
        rootLayout.addChild(rootCreator, PlayerPrePostNormeFenCreator(featureManager, uiHelpers, viewFactory = PrePostNormeFenViewFactory), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Mid video sponsored ads
        playerControlsLayout.addChild(rootCreator,
                                      PlayerMidNormeFenCreator(featureManager, uiHelpers, MidNormeFenViewFactory),
                                      FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                                          // The mid NormeFen overlay fits between the header and
                                          // the control row. For example, a 24 px bottom margin
                                          // plus a 48 px button size gives a 72 px bottom margin.
                                          topMargin = context.getPixelSize(R.dimen.player_header_height)
                                          bottomMargin = context.getPixelSize(R.dimen.player_controls_buttons_margin_bottom) + context.getPixelSize(R.dimen.player_controls_button_size)
                                      })
        // Skip button
        rootLayout.addChild(rootCreator,
                            PlayerSkipButtonCreator(featureManager, uiHelpers, pipSupport, SkipButtonFactory),
                            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Settings popup
        val wrapper = PlayerSettingsWrapperCreator()
        // The settings popup wrapper is a full-size root child. The settings container inside it
        // is anchored bottom-end.
        rootLayout.addFirstChild(rootCreator, wrapper, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        wrapper.addFirstChild(rootCreator,
                              SettingsContainerSegmentCreator().apply {
                                  // PlayerSettingsContainerInitializer runs once the container is
                                  // created.
                                  onCreated = PlayerSettingsContainerInitializer
                              },
                              FrameLayout.LayoutParams(WRAP_CONTENT,
                                                       WRAP_CONTENT,
                                                       Gravity.BOTTOM or Gravity.END).apply {
                                  val buttonSizes = context.getPixelSize(R.dimen.video_controls_defaults_settings_buttons_size)
                                  val panelMargin = context.getPixelSize(R.dimen.player_controls_buttons_margin_bottom)
                                  val bottomMargin = context.getPixelSize(R.dimen.player_controls_shows_bottom_margin)
                                  val bottomPadding = context.getPixelSize(R.dimen.player_settings_container_margin_bottom)
                                  // The params are fresh, so bottomMargin starts at 0 and +=
                                  // yields the plain sum; for example, 16 + 8 + 24 + 40 = 88 px
                                  // lifts the container above the controls. The this. prefix is
                                  // required because the local bottomMargin shadows the property.
                                  this.bottomMargin += panelMargin + bottomPadding + bottomMargin + buttonSizes
                                  this.marginEnd = context.resources.getDimensionPixelSize(R.dimen.lib_player_ui_settings_button_padding)
                              })
        // Catch the gestures for seeking
        rootLayout.addFirstChild(rootCreator, SkipGestureControlsCreator(SeekStep.SeekStepAuto), FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // The args carry only the context and rootCreator; every component added above is reached
        // through rootCreator.
        return ViewCreator.ViewCreatorArgs(context, rootCreator)
    }

    /**
     * Passed to setRootViewProperties as the root view initializer.
     */
    object RootViewConfigurator : (PlayerUIRootLayout) -> Unit {
        override fun invoke(view: PlayerUIRootLayout) {
            view.id = R.id.player_controls
        }
    }
}
