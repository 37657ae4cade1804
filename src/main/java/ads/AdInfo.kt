/*
 * Describes one ad: tag URI, duration, lazily resolved slot id, custom parameters and technology,
 * active by default.
 */
package ads


data class AdInfo(
        val adTagUri: String,
        val adDuration: Long,
        val slotId: Lazy<String?>,
        val customParameters: String,
        val adTechnology: AdTechnology,
        val extra: AdExtraProvider?,
        val isActive: Boolean = true
) {
        data class AdTechnology(val name: String, val version: String)
}
