/*
 * Describes how a feed is shown, and can be passed between Android components as a Parcelable.
 */
package app.content5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedStyle(
    val type: FeedLayout,
    val theme: FeedTheme,
    val feedFormat: Orientation,
    val showText: Boolean,
    val showProgress: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val landscapeStyle = FeedStyle(FeedLayout.LIST, FeedTheme.DEFAULT, Orientation.LANDSCAPE, showText = true, showProgress = false)
        @JvmField
        val portraitStyle = FeedStyle(FeedLayout.LIST, FeedTheme.DEFAULT, Orientation.PORTRAIT, showText = true, showProgress = false)
    }
}
