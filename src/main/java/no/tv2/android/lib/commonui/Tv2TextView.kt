/*
 * Shows text whose URL links are turned into click spans that pass the link's URL to a listener
 * instead of opening it, with optional tinting. The string-resource overload parses HTML into
 * spans and hands the result to the CharSequence overload. That overload calls the static
 * textWithLinks, so any TextView can use it. textWithLinks rewrites each URLSpan and installs a
 * movement method so taps reach the new spans.
 */
package no.tv2.android.lib.commonui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import app.host.ColorSpan

/**
 * Recommended to use this view when you have links in the text that should be displayed with some
 * color, and override the operation when the user clicks the link.
 */
class Tv2TextView : AppCompatTextView {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr)

    fun setTextWithLinks(
        @StringRes id: Int,
        linkClickListener: LinkClickListener,
        @ColorInt linkColor: Int? = null,
        @ColorInt underlineColor: Int? = null,
    ) {
        // In legacy mode, anchor tags become URLSpans, and textWithLinks later replaces them.
        val span = HtmlCompat.fromHtml(
            resources.getString(id),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        setTextWithLinks(span, linkClickListener, linkColor, underlineColor)
    }

    fun setTextWithLinks(
        text: CharSequence,
        linkClickListener: LinkClickListener,
        @ColorInt linkColor: Int? = null,
        @ColorInt underlineColor: Int? = null,
    ) {
        textWithLinks(this, text, linkClickListener, linkColor, underlineColor)
    }

    interface LinkClickListener {
        fun onLinkClicked(view: View, url: String)
    }

    class LinkClickableSpan(
        private val linkClickListener: LinkClickListener,
        private val url: String,
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            linkClickListener.onLinkClicked(widget, url)
            // Cancels pending click or long-press callbacks, so the widget does not also react to
            // the tap the link has handled.
            widget.cancelPendingInputEvents()
        }
    }

    companion object {

        fun textWithLinks(
            textView: TextView,
            text: CharSequence,
            linkClickListener: LinkClickListener,
            @ColorInt linkColor: Int? = null,
            @ColorInt underlineColor: Int? = null,
        ) {
            // A mutable copy lets spans be added and removed without changing the caller's text.
            val spanned = SpannableStringBuilder(text)
            val spans = spanned.getSpans(0, text.length, URLSpan::class.java)
            spans.forEach { span ->

                var start = spanned.getSpanStart(span)
                // Skips one leading space so it is not clickable or tinted. For example, a span
                // over " here" at 5..10 becomes 6..10.
                if (spanned[start] == ' ') {
                    start += 1
                }

                // Keeps the original end and flags, so the new span covers the same text apart
                // from any skipped space.
                spanned.setSpan(
                    LinkClickableSpan(linkClickListener, span.url),
                    start,
                    spanned.getSpanEnd(span),
                    spanned.getSpanFlags(span),
                )

                // Tinting happens only when linkColor is given, and underlineColor falls back to
                // linkColor.
                if (linkColor != null) {
                    spanned.setSpan(
                        ColorSpan(
                            underlineColor ?: linkColor,
                            linkColor,
                        ),
                        start,
                        spanned.getSpanEnd(span),
                        spanned.getSpanFlags(span),
                    )
                }
                // Drops the URLSpan so the tap runs only the listener and does not also trigger
                // the URLSpan's own click.
                spanned.removeSpan(span)
            }

            textView.text = spanned
            // Without a LinkMovementMethod, taps on a TextView are not dispatched to
            // ClickableSpans.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
