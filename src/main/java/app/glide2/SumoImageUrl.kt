/*
 * Describes an image request. SumoImageUrlLoader turns its fields into query parameters and sends
 * blur only when blurPercent is above zero.
 */
package app.glide2

data class SumoImageUrl(
    val url: String,
    val location: String,
    val blurPercent: Int = -1,
    val branding: String? = null
)
