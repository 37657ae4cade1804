package app.settings

import app.preferences.putBoolean
import app.feature.AccountService
import analytics.AnalyticsController
import events.EventApi as AuthUIEventsApi
import events.ProfileResult as AuthUIResult
import app.ui.BaseViewModel
import app.config.ConfigController
import app.device.DeviceInfo
import app.device.IResourcesHelper
import app.downloads.DownloadsController
import navigation2.NavigationAction
import navigation2.NavigationEvent
import app.content5.VisibilityState as SettingItem
import app.controllers.NavigationController
import app.auth.ui.ParentalVerifyEvent
import app.preferences.UserPreferences
import push.PushController
import app.quality.QualitySelectionEvent
import app.rx.RxConversions
import app.model.Setup
import app.util.UriUtils
import navigation3.NavigationWebView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function7
import io.reactivex.schedulers.Schedulers
import no.amedia.direktesport.R
import timber.log.Timber

/**
 * Builds the settings screen state from preferences, account and config, and turns user events
 * into navigation, preference writes and analytics.
 */
class SettingsViewModel(
    private val navigationController: NavigationController,
    private val analyticsController: AnalyticsController,
    private val configController: ConfigController,
    private val resourcesHelper: IResourcesHelper,
    val settingsStateUseCase: SettingsStateUseCase,
    private val pushController: PushController,
    private val dataStore: UserPreferences,
    private val authUIEventsApi: AuthUIEventsApi,
    val authApi: AccountService,
    private val setup: Setup,
    private val downloadsController: DownloadsController,
    private val deviceInfo: DeviceInfo
) : BaseViewModel() {

    /**
     * Set to true when the parental control flow is opened. It is cleared only when a parental
     * verification event arrives or enabling fails, so it stays true while no such event comes.
     */
    var isParentalControlPending = false

    /**
     * A BehaviorRelay keeps the last state, so new subscribers get it at once and event handlers
     * can read it through value.
     */
    val _stateSubject = BehaviorRelay.create<SettingsState>()
    /**
     * PublishRelay does not replay, so events sent while no one is subscribed are lost.
     */
    val shareTextSubject = PublishRelay.create<String>()
    val storageErrorSubject = PublishRelay.create<String>()
    val qualityOptionsSubject = PublishRelay.create<QualitySelectionEvent>()
    val qualityIndexSubject = PublishRelay.create<Int>()

    init {
        val accountState = settingsStateUseCase.accountState.observe()
        val appInfo = RxConversions.toObservable(settingsStateUseCase.appInfoProvider.appInfo())

        // Download options are only shown when downloads are enabled and not hidden by config
        val downloadsOverMobileItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.isDownloadsEnabled() && !settingsStateUseCase.configProvider.config.hideDownloads) {
                settingsStateUseCase.preferences.downloadsOverMobileRelay.map<SettingItem> { SettingItem.Visible(it) }
            } else {
                Observable.just<SettingItem>(SettingItem.Hidden)
            }
        val downloadsOnExternalSdItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.isDownloadsEnabled() && !settingsStateUseCase.configProvider.config.hideDownloads) {
                settingsStateUseCase.preferences.downloadsOnExternalSdRelay.map<SettingItem> { SettingItem.Visible(it) }
            } else {
                Observable.just<SettingItem>(SettingItem.Hidden)
            }
        val bingeWatchingItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.device.isTv() || settingsStateUseCase.featureToggles.device.isAutomotive()) {
                Observable.just<SettingItem>(SettingItem.Hidden)
            } else {
                settingsStateUseCase.preferences.bingeWatchingRelay.map<SettingItem> { SettingItem.Visible(it) }
            }
        val streamingQuality = settingsStateUseCase.preferences.streamingQualityRelay
        val storageItem: Observable<SettingItem> =
            if (settingsStateUseCase.featureToggles.device.isTv() || settingsStateUseCase.featureToggles.device.isAutomotive()) {
                Observable.just<SettingItem>(SettingItem.Hidden)
            } else {
                // switchMapSingle drops a storage load still running when storageRelay emits
                // again, so older results never overwrite newer ones.
                settingsStateUseCase.storageRelay.switchMapSingle<SettingItem> { settingsStateUseCase.loadStorageItem() }
            }

        // Storage items come from both storageUpdates and the storage relay load, and the latest
        // from either is used. An error from any source ends the stream after it is logged, and no
        // further states are published.
        addDisposable(
            Observable.combineLatest(
                accountState,
                appInfo,
                downloadsOverMobileItem,
                downloadsOnExternalSdItem,
                bingeWatchingItem,
                streamingQuality,
                settingsStateUseCase.storageUpdates.mergeWith(storageItem),
                Function7(settingsStateUseCase::createState)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_stateSubject::accept, Timber.tag("SettingsViewModel")::e)
        )
    }

    fun onUserEvent(event: SettingsAction) {
        when (event) {
            is SettingsAction.OpenDevSettingsAction -> {
                navigationController.publishEvent(NavigationEvent(NavigationAction.USER_EDIT, null), false)
            }
            is SettingsAction.LogoutAction -> {
                analyticsController.trackEvent(R.string.analytics_login_logout_clicked, null)
                navigationController.showLogout()
            }
            is SettingsAction.DismissAction -> {
                navigationController.navigateToSection(
                    NavigationWebView(setup.privacyPolicyUrl, !setup.isDefaultBrand, isTablet = deviceInfo.device.isTablet)
                )
            }
            is SettingsAction.OpenHelpAction -> {
                // firstOrError takes a single config and then disposes. If the stream completes
                // without one, the error is only logged and nothing opens.
                addDisposable(configController.configUpdates
                    .firstOrError()
                    .subscribe(
                        { config ->
                            val webView = NavigationWebView(config.links.helpUrl, true, isTablet = deviceInfo.device.isTablet)
                            navigationController.publishEvent(
                                NavigationEvent(NavigationAction.WEB_EXTERNAL_FRAGMENT, webView),
                                false
                            )
                        },
                        Timber.Forest::e
                    ))
            }
            is SettingsAction.OpenAppInfoAction -> {
                navigationController.startOver()
            }
            is SettingsAction.OpenPrivacyAction -> {
                // The push token is appended only when it is non-empty. For example, "meta" with
                // token "abc" gives "meta\nPushtoken: abc".
                val token = pushController.pushToken()
                val appMetadata = _stateSubject.value?.appMetadata
                val shareText = appMetadata + if (token.isNotEmpty()) "\nPushtoken: $token" else ""
                shareTextSubject.accept(shareText)
            }
            is SettingsAction.OpenColophonAction -> {
                // These labels go out with the stored index, and the picker reports its choice
                // back as SelectionQualityEvent.
                val qualityTexts = arrayOf(
                    resourcesHelper.getString(R.string.quality_automatic),
                    resourcesHelper.getString(R.string.quality_high),
                    resourcesHelper.getString(R.string.quality_medium),
                    resourcesHelper.getString(R.string.quality_low)
                )
                val currentIndex = dataStore.getStreamingQuality()
                qualityOptionsSubject.accept(QualitySelectionEvent(currentIndex, qualityTexts))
            }
            is SettingsAction.OpenLicensesAction -> {
                navigationController.showDevSettings()
            }
            is SettingsAction.SelectionQualityAction -> {
                val qualityIndex = event.qualityIndex
                dataStore.setStreamingQuality(qualityIndex)
                
                val qualityLabels = arrayOf(
                    analyticsController.getString(R.string.analytics_value_quality_automatic),
                    analyticsController.getString(R.string.analytics_value_quality_high),
                    analyticsController.getString(R.string.analytics_value_quality_medium),
                    analyticsController.getString(R.string.analytics_value_quality_low)
                )
                
                val extras = android.os.Bundle(1).apply {
                    putString(analyticsController.getString(R.string.analytics_key_label), qualityLabels[qualityIndex + 1])
                }
                analyticsController.trackEvent(R.string.analytics_settings_streaming_quality_changed, extras)
            }
            is SettingsAction.SwitchDownloadNetworkAction -> {
                val downloadOverMobile = event.checked
                // Work runs only on a real change, so repeated switch callbacks with the same
                // value cause no duplicate analytics events and no extra calls to
                // onDownloadSettingsChanged.
                if (downloadOverMobile != dataStore.isDownloadsOverMobile()) {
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
                    
                    // The value is stored first and then pushed to the relay that feeds the state
                    // stream. The downloads controller is told last, after the new value is in
                    // place.
                    dataStore.putBoolean("KEY_DOWNLOADS_OVER_MOBILE", downloadOverMobile)
                    dataStore.downloadsOverMobileRelay.accept(downloadOverMobile)
                    downloadsController.onDownloadSettingsChanged()
                }
            }
            is SettingsAction.SwitchDownloadStorageAction -> {
                val storageOnSdCard = event.checked
                var downloads = true
                
                // The current value is read straight from the persistent preferences with a
                // default of false.
                if (storageOnSdCard != dataStore.getPersistentPreferences().getBoolean("KEY_DOWNLOADS_ON_EXTERNAL_SD", false)) {
                    // Choosing the SD card does not save the choice. It pauses downloads and
                    // reports that the storage is not available. Only switching back to internal
                    // storage is stored and logged.
                    if (storageOnSdCard) {
                        // SD card
                        downloadsController.onPause()
                        downloads = false
                    } else {
                        dataStore.putBoolean("KEY_DOWNLOADS_ON_EXTERNAL_SD", storageOnSdCard)
                        dataStore.downloadsOnExternalSdRelay.accept(storageOnSdCard)
                        analyticsController.logDownloadOnExtStorageSetting(storageOnSdCard)
                    }
                }
                
                if (!downloads) {
                    storageErrorSubject.accept(resourcesHelper.getString(R.string.settings_offline_storage_sd_not_available))
                }
            }
            is SettingsAction.SwitchBingeWatchingAction -> {
                val bingeWatching = event.checked
                // As with the other switches, storing, the relay update and analytics happen only
                // when the value changes.
                if (bingeWatching != dataStore.isBingeWatching()) {
                    dataStore.putBoolean("KEY_BINGE_WATCHING", bingeWatching)
                    dataStore.bingeWatchingRelay.accept(bingeWatching)
                    analyticsController.logBingeWatchingSetting(bingeWatching)
                }
            }
            is SettingsAction.SwitchParentalAction -> {
                if (event.checked) {
                    // The pending flag is set before navigating so it is already true while the
                    // verification screen shows.
                    isParentalControlPending = true
                    navigationController.showParentalControl()
                    // Waits for the first verification that was not cancelled
                    addDisposable(
                        authUIEventsApi.eventBus().events()
                            .filter { it is ParentalVerifyEvent && it.result !is AuthUIResult.Cancelled }
                            .firstOrError()
                            .flatMap { authApi.enableParentalControl() }
                            .subscribe(
                                { isParentalControlPending = false },
                                { error ->
                                    isParentalControlPending = false
                                    Timber.e(error)
                                }
                            )
                    )
                } else {
                    isParentalControlPending = true
                    navigationController.publishEvent(NavigationEvent(NavigationAction.PARENTAL_CONTROL_ENABLE, null), false)
                    // Any parental verification event clears the pending flag here, including a
                    // cancelled one. Its result is not acted on.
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
                val url = setup.auth0()
                navigationController.externalUri(UriUtils.toUri(url), UriUtils.toTitle(url))
            }
            is SettingsAction.OpenSolneVanAction -> {
                navigationController.publishEvent(NavigationEvent(NavigationAction.BETA_SIGNUP, null), false)
            }
            // Back is handled by the screen itself.
            is SettingsAction.BackAction -> {}
        }
    }

    companion object
}
