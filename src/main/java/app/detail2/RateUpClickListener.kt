package app.detail2

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.content5.Content.ThumbsRating

/**
 * The thumbs-up button of the rating dialog: closes the dialog, then rates up. Only mode 0 is
 * used.
 */
class RateUpClickListener(
    private val mode: Int,
    private val fragment: PhoneDetailFragment,
    private val dialog: AlertDialog,
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        fragment.setRating(ThumbsRating.UP)
    }
}
