/*
 * A parcelable image source string with optional branding, null by default.
 */
package app.content5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    val src: String,
    val branding: String? = null,
) : Parcelable
