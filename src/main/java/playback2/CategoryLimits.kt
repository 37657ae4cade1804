/*
 * Declares nullable category and concurrent-stream limit values for playback.
 */
package playback2

interface CategoryLimits {
    val categoryLimitValue: Int?
    val categoryLimitName: String?
    val subscriptionLimitConcurrentStream: Int?
}
