package dialogs

import androidx.annotation.DrawableRes
import app.model.ParcelableModel
import kotlinx.parcelize.Parcelize

/**
 * What a confirm dialog shows: title, text, an icon, and the texts of its confirm and cancel
 * buttons. It travels to the dialog screen as its navigation argument.
 */
@Parcelize
data class DialogData(
    val title: String,
    val text: String,
    @DrawableRes val icon: Int,
    val confirmText: String,
    val cancelText: String,
) : ParcelableModel
