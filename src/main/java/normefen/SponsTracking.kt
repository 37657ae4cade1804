package normefen

/**
 * A sponsor ad tracking request: the URL to call and whether it needs a cache-busting parameter.
 */
data class SponsTracking(
    val url: String,
    val cacheBusting: Boolean,
)
