/*
 * Lists four content origins, made Parcelable through @Parcelize so they can travel in Android
 * Bundles.
 */
package app.content5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ContentOrigin : Parcelable {
    UNKNOWN,
    WEB,
    INTERNAL,
    DISNEYPLUS
}
