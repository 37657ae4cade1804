/*
 * Holds an ad's pod index and position; either may be null.
 */
package ads

data class AdPodInfo(
    val index: Int?,
    val adPosition: Int?,
)
