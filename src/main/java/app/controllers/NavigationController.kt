package app.controllers

import android.content.Context
import android.net.Uri
import app.component2.CloseableController
import app.content4.Content
import app.content5.CastAndCrew
import app.content5.DeviceState
import app.context2.DeviceInfo
import javax.inject.Provider
import app.di.factories.RegexController
import app.flow.collectIn
import app.model.ParcelableModel
import app.parental.control.ParentalMetadata
import app.player.PlayerSource
import app.player.api.PlayerApi2
import app.session.state.SessionState
import app.terms.TermsUpdateMetadata
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation3.ContentReference
import navigation3.ContentResolver2
import navigation3.DeepLinkParser
import navigation3.EventBuffer
import navigation3.EventIdPredicate
import navigation3.NavigationNotification
import navigation3.NavigationSlides
import navigation3.NavigationUrl
import navigation3.NavigationWebQr
import navigation3.NavigationWebView
import navigation3.PlaybackTarget
import no.amedia.direktesport.R
import playback2.PlaybackData
import session.SessionStateHolder
import timber.log.Timber
import util.expiry.ExpiringValue

/**
 * A controller that holds one relay for navigation events. Events pushed to the relay are transformed, filtered and
 * processed before they are appended to the navigation output. Public actions build the events and publish them.
 */
class NavigationController constructor(
    private val appContext: Context,
    private val deviceInfo: DeviceInfo,
    private val featureToggles: DeviceState,
    private val regexHelper: RegexController,
    private val networkStateApi: PlayerApi2,
    private val sessionWatcher: SessionStateHolder,
    val eventCreator: DeepLinkParser,
    @JvmField val navigationOutput: EventBuffer,
    private val scope: CoroutineScope,
    private val eventProcessors: Map<NavigationAction, Provider<ContentResolver2>>,
    private val partnerController: MyListStore
) : CloseableController {

    private var regexMapper: RegexController.RegexMatcher? = null

    private val eventRelay = PublishRelay.create<NavigationEvent>()

    private val pendingEvents = mutableListOf<NavigationEvent>()

    var enabledState = MutableStateFlow(false)

    internal val pendingPlaybacks = mutableMapOf<Long, ExpiringValue<PlaybackData>>()

    private val log: Timber.Tree
        get() = Timber.tag("NavigationController")

    private object UndefinedEventFilter : Predicate<NavigationEvent> {
        override fun test(event: NavigationEvent) = event.action != NavigationAction.UNDEFINED
    }

    private fun transformLink(event: NavigationEvent): NavigationEvent {
        return regexMapper?.let { matcher ->
            val navigationUrl = event.navigation as NavigationUrl
            var uri = Uri.parse(navigationUrl.url)

            // A partner or content parameter in the link switches the preferred partner
            uri.getQueryParameter("partner").let { partner ->
                uri.getQueryParameter("content").let { content ->
                    if (partner != null || content != null) {
                        partnerController.mutableStateFlow.value = PartnerParameters(partner, content)
                    }
                }
            }

            // Links with the play scheme carry the real target in the "url" parameter
            if (appContext.getString(R.string.url_scheme_play) == uri.scheme) {
                // A play-scheme link with a "url" parameter is replaced entirely by that URL.
                // Without it, a link to the play host keeps its host, path and query and only gets
                // the https scheme.
                uri.getQueryParameter("url")
                    ?.let { uri = Uri.parse(it) }
                    ?: run {
                        val host = uri.host
                        if (appContext.getString(R.string.deeplink_host_play) == host) {
                            val hostUri = Uri.Builder().run {
                                scheme("https")
                                build()
                            }
                            uri = uri.buildUpon().scheme(hostUri.scheme).build()
                        }
                    }
            } else if (uri.isRelative) {
                uri = Uri.Builder().run {
                    scheme("https")
                    authority(appContext.getString(R.string.deeplink_host_play))
                    build()
                }.let {
                    uri.buildUpon().scheme(it.scheme).authority(it.authority).build()
                }
            }
            // Matching runs on the normalized URL. A match parses the rewritten uri with fallback
            // true and keeps the normalized one alongside it.
            matcher.match(uri.toString()).let {
                if (it.matched) {
                    log.d("transformLink regex found: ${it.uri} for uri: $uri")
                    return@transformLink eventCreator.deepLinkParser(it.uri, uri, true)
                }
            }
            return@let eventCreator.deepLinkParser(uri, null, navigationUrl.fallback)
        } ?: NavigationEvent.EMPTY
    }

    init {
        // All transformation and resolution runs on the metricsService scheduler, not on the
        // thread that published the event.
        val stream = eventRelay.observeOn(Schedulers.computation())
            .map { event ->
                return@map try {
                    when (event.action) {
                        NavigationAction.LINK -> transformLink(event)
                        else -> event
                    }
                } catch (ex: Exception) {
                    Timber.e(ex)
                    NavigationEvent.EMPTY
                }
            }
            .filter {
                // LOGIN_PORTAL is dropped unless the session is Idle. All other actions pass,
                // except UNDEFINED.
                it.action != NavigationAction.UNDEFINED &&
                        (sessionWatcher.session == SessionState.Idle || it.action != NavigationAction.LOGIN_PORTAL)
            }
            .concatMapEager { event ->
                val eventProcessor = eventProcessors[event.action]
                if (eventProcessor != null) {
                    // A missing processor, or one that yields null, lets the event pass through
                    // unchanged.
                    val processed = eventProcessor.get()?.resolve(event)?.toObservable()
                    if (processed != null) return@concatMapEager processed
                }
                return@concatMapEager Observable.just(event)
            }
            .filter(UndefinedEventFilter)
        stream.subscribe(
            {
                val state = navigationOutput.state
                // The list is copied and a new list is assigned, so the state flow sees a changed
                // value. Mutating in place would not emit.
                val events = state.value.toMutableList()
                // A unique event first removes earlier events matched by EventIdPredicate, so the
                // new one replaces them at the end.
                if (it.uniqueEvent) {
                    events.removeAll(EventIdPredicate(it))
                }
                events.add(it)
                state.value = events
            },
            log::e
        )

        scope.launch {
            collectIn(regexHelper.regexFlow.onEach { onRegexMapper(it) })
        }
    }

    /**
     * This is the only caller of flushQueue. Events queued while disabled stay queued until a
     * mapper is emitted while enabledState holds true.
     */
    private fun onRegexMapper(mapper: RegexController.RegexMatcher) {
        regexMapper = mapper
        flushQueue()
    }

    fun category(categoryId: String = "", name: String? = null) = publishEvent(eventCreator.createCategory(categoryId, name))

    fun navigateToSection(web: NavigationWebView) = publishEvent(eventCreator.createWebExternal(web))

    fun externalUri(url: String, title: String? = null, forceRout: Boolean = false) =
        publishEvent(NavigationEvent(action = NavigationAction.EXTERNAL_URI, url = url, param = title), forceRout)

    fun openExternalApp(url: String) =
        publishEvent(NavigationEvent(action = NavigationAction.EXTERNAL_APP, url = url, param = "com.disney.disneyplus"))

    fun dismissNotification() = publishEvent(NavigationEvent(action = NavigationAction.NOTIFICATION_DISMISS))

    fun showDevSettings() = publishEvent(NavigationEvent(action = NavigationAction.DEV_SETTINGS))

    fun navigateToPage(target: PlaybackTarget) =
        publishEvent(eventCreator.createDetail(target))

    fun showWebQr(navigation: NavigationWebQr?) =
        publishEvent(NavigationEvent(action = NavigationAction.WEB_QR, navigation = navigation))

    fun showSubscription() =
        publishEvent(NavigationEvent(action = NavigationAction.SUBSCRIPTION, param = "settings"))

    fun profileEdit(profileId: String? = null) =
        publishEvent(NavigationEvent(action = NavigationAction.PROFILE_EDIT, param = profileId))

    fun profilesChooser(fromLogin: Boolean = false, forceRout: Boolean = false) =
        publishEvent(NavigationEvent(action = NavigationAction.PROFILES_CHOOSER, fromLogin = fromLogin), forceRout)

    fun showSettings() = publishEvent(NavigationEvent(action = NavigationAction.SETTINGS, isAutoPlay = deviceInfo.isTv, param = "settings"))

    fun openLink(navigationUrl: NavigationUrl?) = publishEvent(NavigationEvent(action = NavigationAction.LINK, navigation = navigationUrl))

    fun showTerms(metadata: TermsUpdateMetadata?) = publishEvent(NavigationEvent(action = NavigationAction.SHOW_TERMS, parcelable = metadata))

    fun openExternalBrowser(url: String?) =
        publishEvent(NavigationEvent(action = NavigationAction.EXTERNAL_BROWSER, url = url))

    fun showParentalControl(parentalMetadata: ParentalMetadata? = null, contentType: Boolean = false) =
        publishEvent(NavigationEvent(action = NavigationAction.PARENTAL_CONTROL, parcelable = parentalMetadata, extra = contentType))

    /** Moves on from the parental-control opt-in to choosing its age limit (then its PIN). */
    fun openParentalSettings() = publishEvent(NavigationEvent(action = NavigationAction.PARENTAL_CONTROL_ENABLE))

    fun startOver(content: Content?) =
        publishEvent(NavigationEvent(action = NavigationAction.START_OVER, navigation = content))

    /**
     * Opens the live-event screen for an event that has no playable asset yet, the same way as
     * startOver with a LiveEvent.
     */
    fun showLiveEvent(liveEvent: PlayerSource.LiveEvent) =
        startOver(Content.LiveEvent(assetId = liveEvent.id, title = liveEvent.title, image = liveEvent.imageSrc))

    /**
     * Wide screens get the QR variant. The preferred partner is passed only when one is known.
     */
    fun showLogin() = publishEvent(
        NavigationEvent(
            action = if (featureToggles.isWideScreen) NavigationAction.LOGIN_QR else NavigationAction.LOGIN_PORTAL,
            extra = partnerController.stateFlow.value.partner?.let { mapOf("preferredPartner" to it) } ?: emptyMap<String, String>()
        )
    )

    fun showLogout() = publishEvent(NavigationEvent(action = if (featureToggles.isWideScreen) NavigationAction.LOGOUT_QR else NavigationAction.LOGOUT_PORTAL))

    fun navigate(action: NavigationAction, target: ParcelableModel? = null) = publishEvent(NavigationEvent(action = action, navigation = target))

    fun confirmation(navigation: ParcelableModel, force: Boolean = false) = publishEvent(NavigationEvent(action = NavigationAction.CONFIRMATION, navigation = navigation), force)

    fun player(navigation: ContentReference, playbackData: PlaybackData? = null) {
        if (playbackData != null) {
            // Playback data is kept by asset id for 55_000 ms, which is 55 seconds.
            pendingPlaybacks[playbackData.asset.id] = ExpiringValue(playbackData, 55_000L)
        }
        publishEvent(NavigationEvent(action = NavigationAction.PLAYER, navigation = navigation))
    }

    fun playPlayback(playbackData: PlaybackData) = player(ContentReference.AssetId(playbackData.asset.id), playbackData)

    fun feedGrid(title: String = "", feedId: String? = null, feedUri: String? = null) =
        publishEvent(NavigationEvent(action = NavigationAction.FEED, title = title, feedId = feedId, feedUri = feedUri))

    fun search(query: String? = null, castCrew: CastAndCrew? = null) =
        publishEvent(eventCreator.createSearch(query, castCrew))

    fun myList(play: Boolean = true) =
        publishEvent(eventCreator.createMyList(play))

    fun live(id: Long = 0L) =
        publishEvent(eventCreator.createLive(id, false))

    fun playById(id: Long) = player(ContentReference.AssetId(id))

    fun offline(id: Long = 0L) =
        publishEvent(eventCreator.createDownloads(id))

    fun playerByContentId(assetId: Long, contentId: String, chapterId: Long = -1L) =
        player(ContentReference.ContentId(assetId, contentId, chapterId))

    fun notification(navigation: NavigationNotification) {
        publishEvent(NavigationEvent(action = NavigationAction.NOTIFICATION_OVERLAY, navigation = navigation))
    }

    fun showNotificationTakeover(navigation: NavigationNotification) {
        publishEvent(NavigationEvent(action = NavigationAction.NOTIFICATION_TAKEOVER, navigation = navigation))
    }

    // A notification with slides opens the slides popup, any other one the overlay.
    fun showSmartNotification(navigation: NavigationNotification, slides: NavigationSlides?) {
        if (slides != null) navigate(NavigationAction.NOTIFICATION_SLIDES, slides) else notification(navigation)
    }

    fun flushQueue() {
        log.d("consumeQueue initialized: ${regexMapper != null}, enabled: ${isEnabled()}")
        regexMapper?.let { _ ->
            if (isEnabled()) {
                if (pendingEvents.isNotEmpty()) {
                    // Queued events are replayed in the order they were published.
                    pendingEvents.forEach { event ->
                        log.d("consumeQueue event: $event")
                        eventRelay.accept(event)
                    }
                    pendingEvents.clear()
                }
            }
        }
    }

    // Events wait in the queue until a regex mapper is known and navigation is enabled, unless forced
    fun publishEvent(event: NavigationEvent, firstInGroup: Boolean = false) {
        log.d("publishEvent event: $event, forceNavigation: $firstInGroup")
        // && binds tighter than ||, so a forced event skips both the mapper and the enabled check.
        // It goes straight to the relay and can overtake events still waiting in the queue.
        if (regexMapper != null && isEnabled() || firstInGroup) {
            eventRelay.accept(event)
        } else {
            pendingEvents.add(event)
        }
    }

    /**
     * A MutableStateFlow always keeps exactly its current value in the replay cache, so first()
     * cannot fail here.
     */
    fun isEnabled(): Boolean = enabledState.replayCache.first()

    /**
     * CLOSE goes through the same queue rule, so it waits like any other event while no mapper is
     * known or navigation is disabled.
     */
    override fun close() = publishEvent(NavigationEvent(action = NavigationAction.CLOSE))

    companion object {
        const val initialValue = 0
    }
}
