package ads.yospace

/**
 * The ad tracking events the observer acts on, by the VAST tracking event name ([key]) the ad
 * session reports.
 */
enum class Tracker(val key: String) {
    LOADED("loaded"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    PAUSE("pause"),
    RESUME("resume"),
    SKIP("skip"),
    CLICK_TRACKING("clickTracking"),
}
