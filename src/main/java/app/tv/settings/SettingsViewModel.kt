/*
 * Builds the TV settings screen state and reacts to its clicks. In init, combineLatest joins five
 * inputs into a Logged or NotLogged SettingsState: binge watching, streaming quality, user profile
 * state, the parental switch and the editor text. That state is pushed into stateRelay on the main
 * thread. On partner and operator boxes the binge and parental inputs are a constant Hidden. Click
 * handlers navigate, flip the binge preference, empty the cache, or listen once on the auth UI
 * event bus for a parental PIN result and feed it back through parentalSwitchRelay or the merged
 * relay. Every subscription is handed to addDisposable.
 */
package app.tv.settings

import analytics.AnalyticsController
import app.feature.AccountService
import events.EventApi
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import app.content5.ConfigUserProfileState
import app.content5.DeviceState
import app.content5.UserProfileState
import app.content5.VisibilityState
import app.preferences.UserPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.schedulers.Schedulers
import app.controllers.NavigationController
import no.amedia.direktesport.R
import app.factories.ProfileStateRepository
import kotlinx.coroutines.rx3.asObservable
import app.model.Setup
import timber.log.Timber
import app.holders.DevSettingsState
import app.holders.EditorTextUseCase
import app.holders.VersionInfoText
import app.glide.generated.DeviceModelFlags
import app.glide.generated.StringFormatter
import app.ui.BaseViewModel
import app.preferences.putBoolean
import navigation2.NavigationAction
import navigation3.NavigationWebQr
import app.auth.ui.ParentalVerifyEvent
import events.ProfileResult
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * configUserProfileStateUseCase and settingsColophonUseCase are used only while init builds the
 * stream, so they are not kept as properties.
 */
class SettingsViewModel(
    private val navigationController: NavigationController,
    private val analyticsController: AnalyticsController,
    private val authUIEventsApi: EventApi,
    configUserProfileStateUseCase: ProfileStateRepository,
    private val settingsAppMetadataUseCase: VersionInfoText,
    settingsColophonUseCase: EditorTextUseCase,
    private val devSettingsEnabledUseCase: DevSettingsState,
    private val authApi: AccountService,
    private val dataStore: UserPreferences,
    private val textHelper: StringFormatter,
    private val setup: Setup,
    private val deviceInfo: DeviceModelFlags,
    private val featureToggles: DeviceState,
) : BaseViewModel() {
    val defaultQualitySubject = PublishRelay.create<Int>()
    /**
     * Holds the latest SettingsState for the screen. onSelectParentalClicked also reads its
     * current value to decide which parental flow to start.
     */
    val stateRelay: BehaviorRelay<SettingsState> =
        BehaviorRelay.create<SettingsState>()
    /**
     * Any value accepted here reloads the parental status; the value itself is ignored by the
     * switchMapSingle below.
     */
    val parentalSwitchRelay = BehaviorRelay.create<Boolean>()
    /**
     * Merged with parentalStatus below, so whatever it receives lands in the parental slot of the
     * state. onSelectParentalClicked pushes the result of enabling parental control here.
     */
    private var bingeWatchingSubject = PublishRelay.create<VisibilityState>()
    var pendingUpdate: Boolean = false
    /**
     * Indexed by the stored streaming quality: 0 is high, 1 medium, 2 low. The strings are
     * resolved once, when the view model is built.
     */
    private val qualityNames: Array<String> = arrayOf(
        textHelper.formatString(R.string.quality_high),
        textHelper.formatString(R.string.quality_medium),
        textHelper.formatString(R.string.quality_low)
    )

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    init {
        // Partner and operator boxes get a single Hidden, so combineLatest still has a value for
        // this slot. Other devices follow the stored preference, and each change re-emits the
        // state.
        val bingeWatchingState: Observable<VisibilityState> =
            if (featureToggles.deviceInfo.isPartnerBox || featureToggles.deviceInfo.isOperatorBox) {
                Observable.just(VisibilityState.Hidden)
            } else {
                dataStore.bingeWatching.map(BooleanToSwitch::invoke)
            }
        val streamingQuality = dataStore.streamingQuality
        val configUserProfiles = configUserProfileStateUseCase.combinedFlow()
        // Same box check as above: those boxes get a constant Hidden, while other devices fetch a
        // status each time parentalSwitchRelay emits.
        val parentalStatus: Observable<VisibilityState> =
            if (featureToggles.deviceInfo.isPartnerBox || featureToggles.deviceInfo.isOperatorBox) {
                Observable.just(VisibilityState.Hidden)
            } else {
                // Each trigger reloads the parental control status, dropping any pending request.
                parentalSwitchRelay.switchMapSingle {
                    authApi.watchParentalSuccess().map(ParentalStatusToSwitch::invoke)
                }
            }
        // combineLatest emits only after every source has produced a value. So on other devices no
        // state reaches stateRelay until parentalSwitchRelay or bingeWatchingSubject receives its
        // first value, and later values from either replace the parental slot.
        val bufferedVisibility = bingeWatchingSubject.mergeWith(parentalStatus)
        // The editor text arrives as a coroutine Flow and is converted so it can join the Rx
        // combine.
        val colophonText = settingsColophonUseCase.editorText().asObservable()
        val settingsState: Observable<SettingsState> = Observable.combineLatest(
            bingeWatchingState,
            streamingQuality,
            configUserProfiles,
            bufferedVisibility,
            colophonText,
            Function5<VisibilityState, Int, ConfigUserProfileState, VisibilityState, String, SettingsState> {
                    // Runs again whenever any source emits, so the date string, version text, dev
                    // flag, cache flag and brand are re-read on every emission rather than fixed
                    // at creation.
                    bingeSwitch: VisibilityState,
                    defaultQuality: Int,
                    configUserProfileState: ConfigUserProfileState,
                    parentalSwitch: VisibilityState,
                    colophonEditorText: String,
                ->
                val pattern = getCurrentDateTime()
                // -1 means no quality chosen and shows an empty name. Any other value is used as
                // an index, e.g. 1 gives the medium label.
                val qualityName = when (defaultQuality) {
                    -1 -> ""
                    else -> qualityNames[defaultQuality]
                }
                val deleteCacheVisible = deviceInfo.canDeleteCache
                val isDevel = devSettingsEnabledUseCase.isEnabled
                val isAlternateBrand = setup.isDirektesport()
                val tacOrPrivacyTitleId = getTacOrPrivacyTitle()
                when (val profileData = configUserProfileState.userProfileState) {
                    is UserProfileState.Logged -> {
                        // The first profile in the list is the one shown. With no profiles, or a
                        // profile without a color, the background color falls back to -1.
                        val selectedProfile = profileData.profileData.profiles.firstOrNull()
                        val color: Int = selectedProfile?.color?.color ?: -1
                        val info = profileData.userInfo
                        // First and last name are joined with a space, and the initial is the
                        // first character uppercased, e.g. a first name starting with 'k' gives
                        // 'K'.
                        val userName = listOf(info.firstName, info.lastName).joinToString(separator = " ")
                        val userInitials = if (userName.isNotEmpty()) userName[0].uppercaseChar().toString() else ""
                        val email = info.email
                        // The id shown is the formatted string resource with the user id inserted,
                        // not the raw id.
                        val userText = textHelper.formatString(R.string.settings_text_user_id, info.id)
                        val account =
                            Account(
                                name = userName,
                                email = email,
                                id = userText,
                                nameLetter = userInitials,
                                backgroundColor = color,
                            )
                        // The alternate brand gets its own web message. This text becomes
                        // subscriptionText, which only the logged-in state carries.
                        val januarySite =
                            if (isAlternateBrand) {
                                textHelper.formatString(R.string.settings_web_message_direktesport)
                            } else {
                                textHelper.formatString(R.string.settings_web_message)
                            }
                        // subscriptionVisible uses the same box check that hides binge watching
                        // and parental control, so those boxes show none of the three.
                        SettingsState.Logged(
                            appMetatada = settingsAppMetadataUseCase.buildVersionText(),
                            appMetatadaDate = pattern,
                            colophonEditorText = colophonEditorText,
                            bingeWatchingEnabled = bingeSwitch,
                            defaultQuality = qualityName,
                            deleteCacheVisible = deleteCacheVisible,
                            devSettingsVisible = isDevel,
                            subscriptionText = januarySite,
                            tacOrPrivacyTitle = tacOrPrivacyTitleId,
                            subscriptionVisible = !featureToggles.deviceInfo.isPartnerBox &&
                                !featureToggles.deviceInfo.isOperatorBox,
                            subscriptionName = profileData.subscriptionInfo.subscriptionName,
                            parentalEnabled = parentalSwitch,
                            account = account,
                        )
                    }
                    is UserProfileState.LoggedOut ->
                        SettingsState.NotLogged(
                            appMetatada = settingsAppMetadataUseCase.buildVersionText(),
                            appMetatadaDate = pattern,
                            colophonEditorText = colophonEditorText,
                            bingeWatchingEnabled = bingeSwitch,
                            defaultQuality = qualityName,
                            deleteCacheVisible = deleteCacheVisible,
                            devSettingsVisible = isDevel,
                            subscriptionText = null,
                            tacOrPrivacyTitle = tacOrPrivacyTitleId,
                        )
                }
            },
        )
        // Subscription happens on the io scheduler and each state is delivered on the main thread
        // into stateRelay. An error is logged and ends the stream, after which the relay keeps its
        // last state.
        val stateSubscription =
            settingsState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    stateRelay::accept, { Timber.tag("TvSettingsViewModel").e(it) })
        addDisposable(stateSubscription)
    }

    /** Opens the screen where the default streaming quality is chosen. */
    fun onSelectDefaultQualityClicked() {
        navigationController.navigate(NavigationAction.CHOOSE_QUALITY)
    }

    /** Turns binge watching the other way; the stored value feeds the state through its relay. */
    fun onBingeWatchingClicked() {
        // On partner and operator boxes the screen still shows Hidden, because bingeWatchingState
        // there is a constant that ignores the preference. Analytics receives the new value, not
        // the old one.
        val bingeWatching = !dataStore.isBingeWatching
        dataStore.putBoolean("KEY_BINGE_WATCHING", bingeWatching)
        dataStore.bingeWatching.accept(bingeWatching)
        analyticsController.logBingeWatchingSetting(bingeWatching)
    }

    /**
     * With parental control on, the PIN entry opens and a verified PIN turns it off (the switch is
     * then loaded again); otherwise the confirmation that turns it on and goes on to a new PIN.
     */
    fun onSelectParentalClicked() {
        // Only a Logged state with Visible(true) counts as enabled. A logged-out state, Hidden or
        // Visible(false) all lead to the enable flow.
        val parental = (stateRelay.value as? SettingsState.Logged)?.parentalEnabled
        if ((parental as? VisibilityState.Visible)?.enabled == true) {
            // The PIN entry reports the verified PIN before its Dismissed, and a cancel only Dismissed.
            addDisposable(
                authUIEventsApi.eventBus().events()
                    .filter { it is ParentalVerifyEvent }
                    .firstOrError()
                    .flatMapCompletable {
                        // Only the first ParentalVerifyEvent is taken, and a result other than
                        // Dismissed deletes the PIN it carries. When the completable finishes,
                        // parentalSwitchRelay fires so the switch reloads. A failed deletion is
                        // only logged, and then the switch is not reloaded.
                        if (it.result !is ProfileResult.Dismissed) authApi.deletePin((it as ParentalVerifyEvent).pin) else Completable.complete()
                    }
                    .subscribe({ parentalSwitchRelay.accept(true) }, { Timber.tag("TvSettingsViewModel").e(it) })
            )
            // The listener above is registered before navigating, so it is already listening when
            // the PIN screen posts its result.
            navigationController.showParentalControl()
        } else {
            // The new PIN's result (after the opt-in and the age) sets the parental slot: on once it is set.
            addDisposable(
                authUIEventsApi.eventBus().events()
                    .filter { it is ParentalVerifyEvent && it.result != ProfileResult.InProgress }
                    .firstOrError()
                    .map { VisibilityState.Visible(it.result is ProfileResult.Success) }
                    .subscribe(bingeWatchingSubject::accept, { Timber.tag("TvSettingsViewModel").e(it) })
            )
            // InProgress events are skipped. The first final result gives Visible(true) on Success
            // and Visible(false) otherwise, and it reaches the parental slot through the merged
            // relay; firstOrError ends the listener after that one result.
            navigationController.navigate(NavigationAction.CONFIRM_ENABLE_PARENTAL)
        }
    }

    fun onSelectSubscriptionClicked() {
        navigationController.showSubscription()
    }

    fun onDevSettingsClicked() {
        navigationController.showDevSettings()
    }

    /** Empties the app's cache directory off the main thread; a failure is only logged. */
    fun onDeleteCacheClicked() {
        addDisposable(
            Completable.fromAction {
                // listFiles returns null when the directory cannot be listed, and then nothing is
                // deleted. Each child is removed recursively while the cache directory itself
                // stays.
                deviceInfo.deviceInfo.context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.tag("TvSettingsViewModel").e(it) })
        )
    }

    fun onLogoutClicked() {
        // The logout click is tracked before the logout screen opens, with no extra parameters.
        analyticsController.trackEvent(R.string.analytics_login_logout_clicked, null)
        navigationController.showLogout()
    }

    /**
     * The alternate brand shows its privacy policy as a QR code to open on a phone, as a TV shows
     * web pages; others open the terms of use (the entry is titled to match, see
     * getTacOrPrivacyTitle).
     */
    fun onPrivacyClicked() {
        if (setup.isDirektesport()) {
            navigationController.showWebQr(NavigationWebQr(url = setup.privacyPolicyUrl, privacy = true))
        } else {
            navigationController.showTerms(null)
        }
    }

    /**
     * Formats the current moment with a pattern read from a string resource, at the system default
     * offset. It is called on each state emission, so the shown time refreshes whenever the state
     * does.
     */
    private fun getCurrentDateTime(): String =
        DateTimeFormatter.ofPattern(textHelper.formatString(R.string.short_date_time_same_year))
            .format(OffsetDateTime.now())

    /**
     * Uses the same brand check as onPrivacyClicked, so the title names the page that click opens.
     */
    private fun getTacOrPrivacyTitle(): String =
        textHelper.formatString(if (setup.isDirektesport()) R.string.privacy else R.string.termsofuse)
}
