package app.dialog2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * What an error dialog shows: texts and icon as resource ids, which buttons it has, and whether it
 * covers the screen or can be cancelled.
 */
sealed class ErrorMessage {

    data class Type(
        @StringRes val title: Int? = null,
        @StringRes val message: Int? = null,
        @DrawableRes val icon: Int? = null,
        @StringRes val subtitle: Int? = null,
        @StringRes val primaryButton: Int? = null,
        @StringRes val secondaryButton: Int? = null,
        val isFullscreen: Boolean = false,
        val isCancelable: Boolean = true,
    ) : ErrorMessage()
}
