/*
 * Data model for one ad's metadata, with optional nested universal ad id and first-wrapper
 * records.
 */
package ads

/**
 * Fields with defaults fall back to "NA" when omitted; nullable fields may be absent instead.
 */
data class AdMeta(
    val id: String = "NA",
    val title: String?,
    val system: String = "NA",
    val advertiser: String?,
    val creativeId: String,
    val creativeName: String,
    val description: String?,
    val podSequence: String?,
    val podPosition: String,
    val universalAdId: UniversalAdId?,
    val firstWrapper: FirstWrapper?,
) {
    data class UniversalAdId(
        val value: String = "NA",
        val registry: String = "NA",
    )
    data class FirstWrapper(
        val id: String = "NA",
        val system: String = "NA",
        val creativeId: String = "NA",
    )

    companion object
}
