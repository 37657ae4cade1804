/*
 * Holds the app configuration as one immutable value: URLs, nested category lists, regex rules,
 * debug assets, icon and logo base URLs, update info, flags and IDs.
 */
package app.config

/**
 * Only playbackFeaturesEnabled and downloadsLimit have defaults, false and 0, so every other field
 * must be given.
 */
data class ConfigData(
    val urls: Urls,
    val categories: List<List<Category>>,
    val regexes: List<SumoRegex>,
    val debugAssets: List<DebugAsset>,
    val logosBaseUrl: String,
    val iconsBaseUrl: String,
    val iconsDarkBaseUrl: String,
    val update: Update,
    val productIdShowsAndFilms: String,
    val unlimitedDownloadsFilter: List<String>,
    val playerEnableAds: Boolean,
    val splashSnow: Boolean,
    val playerEnableWelmerix: Boolean,
    val downloadCategoryId: String,
    val myListCategoryId: String,
    val kidsCategoryId: String,
    val homeCategoryId: String,
    val shuntOverAssetId: Long,
    val sportsFeedbackAssetId: Long,
    val tvodFeedId: String,
    val profileSessionTimeout: Long,
    val playerEnableYospace: Boolean,
    val playbackFeaturesEnabled: Boolean = false,
    /** How many downloads the user may keep at once. */
    val downloadsLimit: Int = 0,
)
