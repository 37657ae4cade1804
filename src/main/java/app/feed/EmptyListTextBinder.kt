/*
 * Sets the empty-list title and message, turning {{name}} placeholders in the formatted message
 * into inline icons. Only "heart" is recognised; any other placeholder stays as plain text.
 */
package app.feed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import androidx.appcompat.content.res.AppCompatResources
import app.glide.generated.StringFormatter
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView
import java.util.regex.Pattern

/**
 * Compiled once on first use. Group 1 captures the letters, digits and underscores between double
 * braces.
 */
private val iconsPattern: Pattern by lazy { Pattern.compile("\\{\\{([a-zA-Z0-9_]+?)\\}\\}") }

object EmptyListTextBinder {

    fun bindEmptyList(
        textHelper: StringFormatter,
        titleView: Tv2TextView?,
        messageView: Tv2TextView?
    ) {
        titleView?.run {
            text = textHelper.formatString(R.string.mylist_empty_title)
        }

        messageView?.run body@{
            // Without a context no drawable can be loaded, so the message is left unchanged.
            context ?: return@body

            val messageTemplate = textHelper.formatString(R.string.mylist_empty_message)
            val spannable = SpannableStringBuilder(messageTemplate)
            val matcher = iconsPattern.matcher(messageTemplate)

            while (matcher.find()) {
                val match = messageTemplate.subSequence(matcher.start(1), matcher.end(1))
                if (match.toString().trim() == "heart") {
                    val icon = AppCompatResources.getDrawable(context, R.drawable.ic_heart_unselected)!!
                    // ImageSpan draws within the drawable's bounds, so they are set to its
                    // intrinsic size first.
                    icon.setBounds(
                        0,
                        0,
                        icon.intrinsicWidth,
                        icon.intrinsicHeight
                    )
                    // The span covers the whole match, braces included, so "{{heart}}" is shown as
                    // the icon alone.
                    spannable.setSpan(
                        ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            text = spannable
        }
    }
}
