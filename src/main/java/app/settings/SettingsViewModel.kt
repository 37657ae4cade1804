/*
 * Drives the settings screen. On construction it merges account state, colophon text, the
 * download, binge-watching and streaming-quality preferences and a storage item into one
 * SettingsState stream, and delivers each combined value into _stateSubject on the main thread.
 * onUserEvent turns each SettingsAction into navigation calls, analytics events, preference writes
 * or one-shot relay emissions that the screen observes. OpenPrivacyAction reads the latest value
 * held in _stateSubject, so its output depends on the init stream having emitted. The parental
 * switch sets isParentalControlPending while it waits for a verification event on the auth event
 * bus.
 */
package app.settings

import app.preferences.putBoolean
import app.feature.AccountService
import analytics.AnalyticsController
import events.EventApi as AuthUIEventsApi
import events.ProfileResult as AuthUIResult
import app.ui.BaseViewModel
import app.config.ConfigController
import app.glide.generated.DeviceModelFlags as DeviceInfo
import app.glide.generated.StringFormatter as IResourcesHelper
import app.downloads.DownloadsController
import navigation2.NavigationAction
import navigation2.NavigationEvent
import app.content5.VisibilityState as SettingItem
import app.content5.UserProfileState
import app.controllers.NavigationController
import app.auth.ui.ParentalVerifyEvent
import app.preferences.UserPreferences
import push.PushController
import app.quality.QualitySelectionEvent
import kotlinx.coroutines.rx3.asObservable
import app.model.Setup
import app.util.UriUtils
import navigation3.NavigationWebView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.schedulers.Schedulers
import no.amedia.direktesport.R
import timber.log.Timber

class SettingsViewModel(
    private val navigationController: NavigationController,
    private val analyticsController: AnalyticsController,
    private val configController: ConfigController,
    private val resourcesHelper: IResourcesHelper,
    val settingsStateUseCase: SettingsDependencies,
    private val pushController: PushController,
    private val dataStore: UserPreferences,
    private val authUIEventsApi: AuthUIEventsApi,
    val authApi: AccountService,
    private val setup: Setup,
    private val downloadsController: DownloadsController,
    private val deviceInfo: DeviceInfo
) : BaseViewModel() {

    /**
     * Set to true when either parental switch path starts waiting, and reset only when that wait
     * finishes; if no matching event ever arrives, it stays true.
     */
    var isParentalControlPending = false

    /**
     * As a BehaviorRelay it replays the latest state to new subscribers, and OpenPrivacyAction
     * reads its value directly; that value is null until combineLatest has emitted once.
     */
    val _stateSubject = BehaviorRelay.create<SettingsState>()
    /**
     * These PublishRelays emit only to current subscribers, so anything sent while the screen is
     * not subscribed is lost.
     */
    val shareTextSubject = PublishRelay.create<String>()
    val storageErrorSubject = PublishRelay.create<String>()
    val qualityOptionsSubject = PublishRelay.create<QualitySelectionEvent>()
    val qualityIndexSubject = PublishRelay.create<Int>()

    init {
        // Used both as a combineLatest source and, further down, to detect a sign-in that should
        // reload the storage item.
        val accountState = settingsStateUseCase.configUserProfileStateUseCase.combinedFlow()
        val appInfo = settingsStateUseCase.settingsColophonUseCase.editorText().asObservable()

        // Download options are only shown when downloads are enabled and not hidden by config
        val downloadsOverMobileItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.isEligible && !settingsStateUseCase.featureToggles.isConstrained) {
                // When the toggles allow downloads, each preference change is wrapped in Visible.
                // Otherwise Observable.just emits Hidden once and completes, and combineLatest
                // keeps that last value for every later emission.
                settingsStateUseCase.dataStore.downloadsOverMobile.map<SettingItem> { SettingItem.Visible(it) }
            } else {
                Observable.just<SettingItem>(SettingItem.Hidden)
            }
        val downloadsOnExternalSdItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.isEligible && !settingsStateUseCase.featureToggles.isConstrained) {
                settingsStateUseCase.dataStore.downloadsOnExternalSd.map<SettingItem> { SettingItem.Visible(it) }
            } else {
                Observable.just<SettingItem>(SettingItem.Hidden)
            }
        // Binge watching is hidden on TV and automotive devices and shown from the stored
        // preference everywhere else.
        val bingeWatchingItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.deviceInfo.deviceInfo.isTv || settingsStateUseCase.featureToggles.deviceInfo.deviceInfo.isAutomotive) {
                Observable.just<SettingItem>(SettingItem.Hidden)
            } else {
                settingsStateUseCase.dataStore.bingeWatching.map<SettingItem> { SettingItem.Visible(it) }
            }
        // The stored quality value goes to the mapper unwrapped, with no visibility handling.
        val streamingQuality = settingsStateUseCase.dataStore.streamingQuality
        val storageItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.deviceInfo.deviceInfo.isTv || settingsStateUseCase.featureToggles.deviceInfo.deviceInfo.isAutomotive) {
                Observable.just<SettingItem>(SettingItem.Hidden)
            } else {
                // switchMapSingle drops a storage load still running when storageRelay emits
                // again, so older results never overwrite newer ones. A sign-in while the screen
                // is shown loads it again: the load before it had no signed-in user.
                val signedIn = accountState.map { it.userProfileState is UserProfileState.Logged }.distinctUntilChanged().skip(1).filter { it }
                // Both manual reload triggers and sign-in triggers go through
                // ParentalStatusFlowMapper, and only the newest one's result is emitted.
                settingsStateUseCase.switchRelay.mergeWith(signedIn).switchMapSingle<SettingItem> { ParentalStatusFlowMapper(settingsStateUseCase)(it) }
            }

        // combineLatest emits nothing until all seven sources have emitted at least once. The
        // seventh slot merges settingsState with storageItem, so either one can fill it. An error
        // in any source ends the whole stream after it is logged, and no further states arrive.
        // Work is subscribed on the io scheduler and observed on the main thread, so
        // _stateSubject.accept runs on the main thread.
        addDisposable(
            Observable.combineLatest(
                accountState,
                appInfo,
                downloadsOverMobileItem,
                downloadsOnExternalSdItem,
                bingeWatchingItem,
                streamingQuality,
                settingsStateUseCase.settingsState.mergeWith(storageItem),
                Function7(SettingsStateMapper(settingsStateUseCase))
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_stateSubject::accept, Timber.tag("SettingsViewModel")::e)
        )
    }

    /**
     * Runs on the caller's thread. Several branches subscribe to streams and register the result
     * with addDisposable rather than returning it.
     */
    fun onUserEvent(event: SettingsAction) {
        when (event) {
            is SettingsAction.OpenDevSettingsAction -> {
                navigationController.publishEvent(NavigationEvent(NavigationAction.USER_EDIT, null), false)
            }
            is SettingsAction.LogoutAction -> {
                // The click is tracked before the logout screen is shown.
                analyticsController.trackEvent(R.string.analytics_login_logout_clicked, null)
                navigationController.showLogout()
            }
            is SettingsAction.DismissAction -> {
                // Opens the privacy policy URL from setup in a web view, with the toolbar shown
                // only on tablets.
                navigationController.navigateToSection(
                    NavigationWebView(setup.privacyPolicyUrl, setup.isDirektesport(), showToolbar = deviceInfo.deviceInfo.isTablet)
                )
            }
            is SettingsAction.OpenHelpAction -> {
                // Takes a single config value and opens its app-support URL. If configFlow
                // completes without emitting, firstOrError fails and the error is only logged.
                addDisposable(configController.configFlow
                    .firstOrError()
                    .subscribe(
                        { config ->
                            val webView = NavigationWebView(config.urls.appSupport, true, showToolbar = deviceInfo.deviceInfo.isTablet)
                            navigationController.publishEvent(
                                NavigationEvent(NavigationAction.WEB_EXTERNAL_FRAGMENT, webView),
                                false
                            )
                        },
                        Timber.Forest::e
                    ))
            }
            is SettingsAction.OpenAppInfoAction -> {
                // Calls startOver with no argument.
                navigationController.startOver(null)
            }
            is SettingsAction.OpenPrivacyAction -> {
                val token = pushController.pushToken()
                val appMetadata = _stateSubject.value?.appMetatada
                // The push-token line is added only when the token is non-empty; a token "abc"
                // appends a newline and "Pushtoken: abc" after the app metadata.
                val shareText = appMetadata + if (token.isNotEmpty()) "\nPushtoken: $token" else ""
                shareTextSubject.accept(shareText)
            }
            is SettingsAction.OpenColophonAction -> {
                // The labels are ordered automatic, high, medium, low, and the stored index is
                // passed as the current selection.
                val qualityTexts = arrayOf(
                    resourcesHelper.formatString(R.string.quality_automatic),
                    resourcesHelper.formatString(R.string.quality_high),
                    resourcesHelper.formatString(R.string.quality_medium),
                    resourcesHelper.formatString(R.string.quality_low)
                )
                val currentIndex = dataStore.getStreamingQuality()
                qualityOptionsSubject.accept(QualitySelectionEvent(qualityTexts, currentIndex))
            }
            is SettingsAction.OpenLicensesAction -> {
                navigationController.showDevSettings()
            }
            is SettingsAction.SelectionQualityAction -> {
                val qualityIndex = event.qualityIndex
                // The preference is written before the analytics label is looked up.
                dataStore.setStreamingQuality(qualityIndex)
                
                val qualityLabels = arrayOf(
                    analyticsController.getString(R.string.analytics_value_quality_automatic),
                    analyticsController.getString(R.string.analytics_value_quality_high),
                    analyticsController.getString(R.string.analytics_value_quality_medium),
                    analyticsController.getString(R.string.analytics_value_quality_low)
                )
                
                val extras = android.os.Bundle(1).apply {
                    // The lookup is offset by one, so index -1 maps to the automatic label and
                    // index 2 to low.
                    putString(analyticsController.getString(R.string.analytics_key_label), qualityLabels[qualityIndex + 1])
                }
                analyticsController.trackEvent(R.string.analytics_settings_streaming_quality_changed, extras)
            }
            is SettingsAction.SwitchDownloadNetworkAction -> {
                val downloadOverMobile = event.checked
                // Acts only on a real change. The change is tracked first, then stored. It is then
                // pushed into the relay so downloadsOverMobileItem re-emits, and finally the
                // downloads controller is told.
                if (downloadOverMobile != dataStore.isDownloadsOverMobile) {
                    val extras = android.os.Bundle(1).apply {
                        putString(
                            analyticsController.getString(R.string.analytics_key_label),
                            if (downloadOverMobile) 
                                analyticsController.getString(R.string.analytics_value_on) 
                            else 
                                analyticsController.getString(R.string.analytics_value_off)
                        )
                    }
                    analyticsController.trackEvent(R.string.analytics_settings_download_over_mobile, extras)
                    
                    dataStore.putBoolean("KEY_DOWNLOADS_OVER_MOBILE", downloadOverMobile)
                    dataStore.downloadsOverMobile.accept(downloadOverMobile)
                    downloadsController.onDownloadSettingsChanged()
                }
            }
            is SettingsAction.SwitchDownloadStorageAction -> {
                val storageOnSdCard = event.checked
                var downloads = true
                
                // Turning the switch on pauses downloads, stores nothing and then emits the
                // not-available message. Turning it off stores false, updates the relay and logs
                // the choice. An unchanged value does nothing.
                if (storageOnSdCard != dataStore.persistentPreferences.getBoolean("KEY_DOWNLOADS_ON_EXTERNAL_SD", false)) {
                    if (storageOnSdCard) {
                        // SD card
                        downloadsController.onPause()
                        downloads = false
                    } else {
                        dataStore.putBoolean("KEY_DOWNLOADS_ON_EXTERNAL_SD", storageOnSdCard)
                        dataStore.downloadsOnExternalSd.accept(storageOnSdCard)
                        analyticsController.logDownloadOnExtStorageSetting(storageOnSdCard)
                    }
                }
                
                if (!downloads) {
                    storageErrorSubject.accept(resourcesHelper.formatString(R.string.settings_offline_storage_sd_not_available))
                }
            }
            is SettingsAction.SwitchBingeWatchingAction -> {
                val bingeWatching = event.checked
                // Like the other switches, this only writes, re-emits and logs when the value
                // differs from what is stored.
                if (bingeWatching != dataStore.isBingeWatching) {
                    dataStore.putBoolean("KEY_BINGE_WATCHING", bingeWatching)
                    dataStore.bingeWatching.accept(bingeWatching)
                    analyticsController.logBingeWatchingSetting(bingeWatching)
                }
            }
            is SettingsAction.SwitchParentalAction -> {
                // Opens parental control and waits for the first ParentalVerifyEvent whose result
                // is not Cancelled. A cancelled verification is skipped, so the flag stays true
                // until a later event. That event goes to DeletePinOnSuccess, and the flag is
                // cleared when its Single succeeds or fails.
                if (event.checked) {
                    isParentalControlPending = true
                    navigationController.showParentalControl()
                    // Waits for the first verification that was not cancelled
                    addDisposable(
                        authUIEventsApi.eventBus().events()
                            .filter { it is ParentalVerifyEvent && it.result !is AuthUIResult.Cancelled }
                            .firstOrError()
                            .flatMap { DeletePinOnSuccess(this)(it) }
                            .subscribe(
                                { isParentalControlPending = false },
                                { error ->
                                    isParentalControlPending = false
                                    Timber.e(error)
                                }
                            )
                    )
                } else {
                    // This path takes the first ParentalVerifyEvent, cancelled or not, and clears
                    // the flag when it arrives.
                    isParentalControlPending = true
                    navigationController.publishEvent(NavigationEvent(NavigationAction.PARENTAL_CONTROL_ENABLE, null), false)
                    addDisposable(
                        authUIEventsApi.eventBus().events()
                            .filter { it is ParentalVerifyEvent }
                            .firstOrError()
                            .map { it.result }
                            .doOnSuccess { isParentalControlPending = false }
                            .subscribe()
                    )
                }
            }
            is SettingsAction.OpenTermsAction -> {
                // Opens the auth base URL from setup as an external URI, with the title derived
                // from the same URL.
                val url = setup.auth0BaseUrl
                navigationController.externalUri(UriUtils.toUri(url), UriUtils.toTitle(url))
            }
            is SettingsAction.OpenSolneVanAction -> {
                // Publishes a BETA_SIGNUP navigation event with no payload.
                navigationController.publishEvent(NavigationEvent(NavigationAction.BETA_SIGNUP, null), false)
            }
            // Back is handled by the screen itself.
            is SettingsAction.BackAction -> {}
        }
    }

    companion object
}
