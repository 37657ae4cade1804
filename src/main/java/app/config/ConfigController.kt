/*
 * Loads remote configuration into one ConfigData snapshot and publishes the outcome through a
 * relay that starts at Idle. start decides whether a refresh is due and marks the state Loading.
 * It then launches a job on the given scope that initializes Firebase once, fetches, builds the
 * snapshot with mapConfig, and emits ForceUpdate, Success or Error on the main dispatcher.
 * Observers use stateView for every state, configFlow or configState for successful ConfigData
 * only, or currentConfig for the latest Success. lastFetchTime limits how often start refreshes,
 * and stop cancels the running refresh job.
 */
package app.config

import app.component2.ControllerLifecycle
import app.config2.FirebaseConfig
import app.device2.ConfigApi
import app.factory3.Clock
import app.glide.generated.ExceptionCallback
import app.model.Setup
import app.preferences.UserPreferences
import com.jakewharton.rxrelay3.BehaviorRelay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import no.tv2.config.firebase.CategoriesRemote
import no.tv2.config.firebase.DebugAssetRemote
import no.tv2.config.firebase.RegexRemote
import no.tv2.config.firebase.UpdateRemote
import timber.log.Timber

class ConfigController(
    private val firebaseConfig: FirebaseConfig,
    private val mapper: ConfigParser,
    private val scope: CoroutineScope,
    private val clock: Clock,
    val dataStore: UserPreferences,
    private val modulesConfigControllerApi: ConfigApi,
    private val setup: Setup,
    private val crashLogger: ExceptionCallback,
) : ControllerLifecycle {
    /**
     * BehaviorRelay keeps the latest state and replays it to each new subscriber, so a late
     * observer sees the current state at once.
     */
    private val stateRelay = BehaviorRelay.createDefault<ConfigResult>(ConfigResult.Idle)
    /**
     * Emits every state: Idle, Loading, ForceUpdate, Success and Error.
     */
    val stateView = stateRelay
    /**
     * Only Success passes this filter; ForceUpdate also carries a ConfigData but is dropped, so
     * configFlow and configState emit nothing while an update is required.
     */
    val configFlow = stateView
        .filter { it is ConfigResult.Success }
        .map { (it as ConfigResult.Success).configData }
    /**
     * Collecting this subscribes to the relay, so a current Success value is delivered first if
     * one is held.
     */
    val configState: Flow<ConfigData> = configFlow.asFlow()

    init {
        // Runs once per instance at construction, before any start call; its result is not used
        // here.
        modulesConfigControllerApi.getPpidConfig()
    }

    /**
     * Returns null whenever the latest state is not Success, even if an earlier Success was
     * emitted, because the relay holds only the latest state.
     */
    fun currentConfig(): ConfigData? =
        (stateRelay.value as? ConfigResult.Success)?.configData

    /**
     * Holds only the most recently launched refresh; stop cancels that one.
     */
    private var refreshJob: Job? = null
    /**
     * Starts at 0, so on the first start the elapsed time equals the current clock value. It is
     * updated only after ForceUpdate or Success, so after an Error the next start is not
     * throttled.
     */
    private var lastFetchTime: Long = 0

    override fun start() {
        // Refreshes when the stored force flag is set or the elapsed time strictly exceeds
        // fetchIntervalDuration. For example, with an interval of 100 and a last fetch at 1000, a
        // start at 1100 is skipped and one at 1101 refreshes.
        if (dataStore.persistentPreferences.getBoolean("KEY_CONFIG_FORCE_REFRESH", false) ||
            clock.currentTimeMillis() - lastFetchTime > FirebaseConfig.fetchIntervalDuration
        ) {
            // Emitted synchronously before the launch, so observers see Loading even if the job is
            // later cancelled.
            stateRelay.accept(ConfigResult.Loading)
            // Captured in a local before launching, so the coroutine uses the flag as it was at
            // this call.
            val force = dataStore.persistentPreferences.getBoolean("KEY_CONFIG_FORCE_REFRESH", false)
            refreshJob = scope.launch {
                try {
                    // Initialization runs only while firebaseConfig reports it is not initialized.
                    // The stored version is compared with the current build so initialize knows
                    // whether the build changed since the last run.
                    if (!firebaseConfig.initialized) {
                        val previousVersion =
                            dataStore.persistentPreferences.getString("KEY_CONFIG_VERSION", "")!!
                        val versionChanged = previousVersion != setup.buildVersionName
                        firebaseConfig.initialize(versionChanged)
                        // The new version is stored only after initialize returns, so if
                        // initialize throws the next run still compares against the old version.
                        dataStore.persistentPreferences.edit()
                            .putString("KEY_CONFIG_VERSION", setup.buildVersionName).apply()
                    }
                    // Failures from initialize or fetch are reported and logged but not rethrown,
                    // so mapping still runs on whatever values firebaseConfig already holds.
                    firebaseConfig.fetch(force)
                } catch (e: Throwable) {
                    crashLogger.onError(ConfigException("Error initializing or fetching firebase config", e))
                    Timber.e(e)
                }
                try {
                    Timber.tag("ConfigController")
                        .d("config environment: ${firebaseConfig.getRemoteConfig().d("environment")}")
                    // Suspends until the provider emits its first value; a null module makes the
                    // next line throw, which ends in Error.
                    val module = modulesConfigControllerApi.getConfigProvider().first()

                    val config = mapConfig(module!!.device.allowUpdates)

                    // The state change and lastFetchTime update happen together on Main, so a time
                    // is recorded only when a config was published.
                    withContext(Dispatchers.Main) {
                        // A required update takes precedence: observers get ForceUpdate carrying
                        // the full config instead of Success.
                        if (config.update.required) {
                            stateRelay.accept(ConfigResult.ForceUpdate(config))
                        } else {
                            stateRelay.accept(ConfigResult.Success(config))
                        }
                        lastFetchTime = clock.currentTimeMillis()
                    }

                    Timber.tag("ConfigController").d("config ready: $config")
                } catch (e: Throwable) {
                    Timber.e(e)
                    crashLogger.onError(ConfigException("Error parsing firebase config", e))
                    withContext(Dispatchers.Main) {
                        stateRelay.accept(ConfigResult.Error(false, null))
                    }
                }
            }
            com.google.android.exoplayer2.ui.l_2.g(dataStore, "KEY_CONFIG_FORCE_REFRESH", false)
        }
    }

    override fun init() {

    }

    override fun stop() {
        // Only cancels the job and does not touch the state, so a refresh cancelled mid-way leaves
        // the relay at Loading.
        refreshJob?.cancel()
    }

    /**
     * Builds ConfigData from remote keys. Each JSON value is decoded in its own try, so one
     * malformed entry falls back to no update or an empty list without failing the rest.
     */
    private fun mapConfig(updatesEnabled: Boolean): ConfigData {
        val urls = Urls(
            appSupport = firebaseConfig.getRemoteConfig().d("url_app_support"),
            myAccount = firebaseConfig.getRemoteConfig().d("url_my_account"),
            translations = firebaseConfig.getRemoteConfig().d("url_translations"),
            purchase = firebaseConfig.getRemoteConfig().d("url_purchase")
        )
        val updateJson = firebaseConfig.getRemoteConfig().d("app_update")
        val update = try {
            val updateRemote = mapper.json.decodeAs(UpdateRemote.serializer(), updateJson)!!
            // An update counts only if both title and message are non-empty. For example,
            // updateRequired true with an empty message gives required false.
            val enabled = updateRemote.updateTitle.isNotEmpty() && updateRemote.updateMessage.isNotEmpty()

            Update(
                available = updateRemote.updateAvailable && updatesEnabled && enabled,
                required = updateRemote.updateRequired && updatesEnabled && enabled,
                updateTitle = updateRemote.updateTitle,
                updateMessage = updateRemote.updateMessage
            )
        } catch (e: Throwable) {
            Timber.e(e)
            // A decode failure or null result means no update is offered.
            Update(available = false, required = false, updateTitle = "", updateMessage = "")
        }
        val categoriesJson = firebaseConfig.getRemoteConfig().d("categories_list")
        val posterBaseUrl = firebaseConfig.getRemoteConfig().d("logos")
        val iconsBaseUrl = firebaseConfig.getRemoteConfig().d("icons")
        val iconsBaseUrlDark = firebaseConfig.getRemoteConfig().d("icons_dark")
        val regexesJson = firebaseConfig.getRemoteConfig().d("regexes")
        val debugAssetsJson = firebaseConfig.getRemoteConfig().d("debug_assets")
        val showsAndFilmsProductId = firebaseConfig.getRemoteConfig().d("product_id_shows_and_films")
        val unlimitedDownloadsFilterJson = firebaseConfig.getRemoteConfig().d("unlimited_downloads_filter")
        // These scalar reads sit outside any try, so an exception here propagates to start and
        // becomes Error.
        val adsEnabled = firebaseConfig.getBoolean("player_enable_ads")
        val isChristmas = firebaseConfig.getRemoteConfig().c("splash_enable_snow")
        val welmerixEnabled = firebaseConfig.getBoolean("player_enable_welmerix")
        val downloadCategoryId = firebaseConfig.getRemoteConfig().d("download_category_id")
        val myListCategoryId = firebaseConfig.getRemoteConfig().d("mylist_category_id")
        val kidsCategoryId = firebaseConfig.getRemoteConfig().d("kids_category_id")
        val homeCategoryId = firebaseConfig.getRemoteConfig().d("home_category_id")
        val noTvodAssetId = firebaseConfig.getLong("shunt_over_asset_id")
        val overlayCes = firebaseConfig.getLong("player_overlay_ces")
        val tvodFeedId = firebaseConfig.getRemoteConfig().d("tvod_feed_id")
        val sessionTimeout = firebaseConfig.getLong("profile_session_timeout")
        val yospaceEnabled = firebaseConfig.getBoolean("player_enable_yospace")
        val playbackFeaturesEnabled = firebaseConfig.getBoolean("player_enable_playback_features")
        val downloadsLimit = firebaseConfig.getLong("downloads_limit")

        val categories = try {
            val categoriesRemote = mapper.json.decodeAs(CategoriesRemote.serializer(), categoriesJson)!!
            val categoryList = categoriesRemote.categories.map { ConfigParser.toCategory(it) }
            val brandList = categoriesRemote.brands.map { ConfigParser.toCategory(it) }
            // Brands come first and categories second; if decoding fails, the result is a single
            // empty list rather than two empty inner lists.
            listOf(brandList, categoryList)
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }
        val regexes = try {
            val regexRemotes = mapper.json.decodeAs(
                ListSerializer(RegexRemote.serializer()), regexesJson
            )!!
            // Entries with an empty pattern are dropped, and the rest are ordered by
            // RegexComparator before mapping to SumoRegex.
            regexRemotes.filter { it.regex.isNotEmpty() }
                .sortedWith(RegexComparator())
                .map { regex -> SumoRegex(regex = regex.regex, parameters = regex.parameters, outputUrl = regex.url) }
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }
        val debugAssets = try {
            mapper.json.decodeAs(
                ListSerializer(DebugAssetRemote.serializer()),
                debugAssetsJson
            )!!.filter {
                // Entries with no name or with asset id 0 are discarded.
                it.name.isNotEmpty() && it.assetId != 0L
            }.map { debugAsset -> DebugAsset(debugAsset.name, debugAsset.assetId) }
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }
        // A missing or malformed value yields an empty filter list.
        val unlimitedDownloadsFilter = try {
            mapper.json.decodeAs(
                ListSerializer(String.serializer()),
                unlimitedDownloadsFilterJson
            )!!
        } catch (e: Throwable) {
            Timber.e(e)
            emptyList()
        }

        // toInt keeps only the low 32 bits of downloadsLimit, so a value above Int.MAX_VALUE wraps
        // around.
        return ConfigData(
            urls = urls,
            categories = categories,
            regexes = regexes,
            debugAssets = debugAssets,
            logosBaseUrl = posterBaseUrl,
            iconsBaseUrl = iconsBaseUrl,
            iconsDarkBaseUrl = iconsBaseUrlDark,
            update = update,
            productIdShowsAndFilms = showsAndFilmsProductId,
            unlimitedDownloadsFilter = unlimitedDownloadsFilter,
            playerEnableAds = adsEnabled,
            playerEnableWelmerix = welmerixEnabled,
            splashSnow = isChristmas,
            downloadCategoryId = downloadCategoryId,
            myListCategoryId = myListCategoryId,
            kidsCategoryId = kidsCategoryId,
            homeCategoryId = homeCategoryId,
            shuntOverAssetId = noTvodAssetId,
            sportsFeedbackAssetId = overlayCes,
            tvodFeedId = tvodFeedId,
            profileSessionTimeout = sessionTimeout,
            playerEnableYospace = yospaceEnabled,
            playbackFeaturesEnabled = playbackFeaturesEnabled,
            downloadsLimit = downloadsLimit.toInt()
        )
    }

    companion object {

        const val ZERO = 0
    }
}
