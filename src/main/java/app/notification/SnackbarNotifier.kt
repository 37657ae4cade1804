/*
 * Builds and shows a branded Snackbar. makeSnackbar applies text and action colors, a background
 * chosen from the notification type, smaller text, the branding font on the action and zero
 * margins before show(); an action and a custom duration are added only when given.
 */
package app.notification

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.startup3.FontLoader
import app.theme.ThemeColors
import app.theme.ThemeColors.ColorResolver
import app.ui.extensions.getPixelSize
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import no.amedia.direktesport.R
import ui.snackbar.NotificationStyles

class SnackbarNotifier : NotificationStyles() {
    fun makeSnackbar(
        view: View,
        text: String,
        actionText: String,
        notificationType: NotificationStyles.NotificationType,
        listener: View.OnClickListener? = null,
        duration: Int? = null
    ) {
        val context = view.context
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(ThemeColors.ColorResolver.resolveColor(context, R.color.branding_text_alt))
        val textColor = ColorResolver.resolveColor(context, R.color.branding_text_alt)

        ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).getActionView().setTextColor(textColor)
        val backgroundColor = getBackgroundColor(notificationType)
        snackbar.view.setBackgroundColor(ColorResolver.resolveColor(context, backgroundColor))
        val snackTextView = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        val snackTextAction = snackbar.view.findViewById<View>(R.id.snackbar_action) as Button
        // TextView.textSize takes scaled pixels, so the message is 12sp and the action 10sp.
        snackTextView.textSize = 12f
        snackTextAction.textSize = 10f
        val typeface = FontLoader.load(context, R.font.branding_font)
        snackTextAction.typeface = typeface
        val paddingPx = context.getPixelSize(R.dimen.snackbar_action_text_padding)
        snackTextAction.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
        snackTextAction.background = null
        val layoutParams = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        snackbar.view.layoutParams = layoutParams
        // Without a listener no action button is set and actionText goes unused.
        if (listener != null) snackbar.setAction(actionText, listener)
        // Null keeps the LENGTH_LONG given at creation.
        duration?.let { snackbar.duration = it }
        snackbar.show()
    }

    companion object
}
