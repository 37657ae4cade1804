/*
 * Describes one ad by its provider name, image and impression URL.
 */
package normefen

data class SponsAd(
    val providerName: String,
    val image: String,
    val impressionUrl: String,
)
