/*
 * Models the outcomes a dialog can report as Parcelable values, so they can travel in a Bundle:
 * Cancel, Confirm, or Custom with its own texts, icons and button visibility.
 */
package app.dialog2

import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

import no.amedia.direktesport.R

sealed class DialogResult: Parcelable {

    @Parcelize
    object Cancel : DialogResult()

    @Parcelize
    object Confirm : DialogResult()

    /**
     * Null ids mean no resource is given; by default both buttons show, with the error and refresh
     * icons.
     */
    @Parcelize
    data class Custom(
        @StringRes val title: Int? = null,
        @StringRes val message: Int? = null,
        @DrawableRes val icon: Int? = R.drawable.errormessage_ic_error,
        @DrawableRes val confirmButtonIcon: Int? = R.drawable.errormessage_ic_refresh,
        @StringRes val confirmButtonText: Int? = null,
        @StringRes val cancelButtonText: Int? = null,
        val cancelButtonVisible: Boolean = true,
        val confirmButtonVisible: Boolean = true
    ): DialogResult()
}
