/*
 * Builds card text from content metadata items. It picks out the age rating, joins the other
 * values with bullet separators, and maps ratings to short labels and spoken descriptions. The
 * instance method turns non-empty items into one spannable string, and draws an icon over
 * placeholder spaces for items of type "external". All joining goes through ContentBuilder, which
 * adds a separator only between parts.
 */
package ageinfo

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import app.theme.ThemeColors
import app.content5.CardMetadata
import no.amedia.direktesport.R
import no.tv2.sumo.data.ai.dto.ContentApi
import no.tv2.sumo.data.ai.dto.MetaItemApi
import app.feed.CenteredImageSpan
import app.glide.generated.StringFormatter

class AgeTextFormatter(val context: Context, val textHelper: StringFormatter) {

    companion object AgeHelper {
        /**
         * Gives the text of the first item of type "age", or "" when there are no items or no such
         * item.
         */
        @JvmStatic
        fun getAgeValue(contentApi: ContentApi): String =
            contentApi.metadata.items?.firstOrNull { it.type == "age" }?.text ?: ""

        /**
         * Example: items age "15", genre "Drama", text "2020" give "Drama", then the separator,
         * then "2020". The age item is excluded and null texts are dropped.
         */
        @JvmStatic
        fun joinMetaValues(contentApi: ContentApi): String =
            contentApi.metadata.items?.filter { it.type != "age" }
                ?.mapNotNull { it.text }
                ?.fold(ContentBuilder()) { builder, contentPart -> builder.apply { appendContent(contentPart) } }
                ?.build()
                ?.toString() ?: ""

        /**
         * Digits stay as they are, so "12" gives "12". "Alle" gives "A", "Not rated" gives "", and
         * any other value is returned unchanged.
         */
        fun getAgeText(age: String) = when {
            TextUtils.isDigitsOnly(age) -> age
            age == "Alle" -> "A"
            age == "Not rated" -> ""
            else -> age
        }

        /**
         * The age limit when it is an adult one (18 or more), e.g. "18"; any other limit gives "".
         */
        fun normalizeAge(age: String): String = age.toIntOrNull()?.takeIf { it >= 18 }?.toString().orEmpty()

        /**
         * Gives "" for an empty or unrated age, so nothing is announced for it.
         */
        fun getAgeContentDescription(textHelper: StringFormatter, age: String) =
            when (age) {
                "", "Not rated" -> ""
                else -> textHelper.formatString(R.string.age_content_description, age)
            }
    }

     /**
      * Returns null when no item has text. The flag in the result tells whether an external icon
      * was added.
      */
     fun getAgeText(metaItems: List<MetaItemApi>): CardMetadata? {
        val textContent = metaItems
            .filter {it.text.isNullOrEmpty().not()}

        if (textContent.isEmpty()) return null

        var externalIconVisible = false
        val agePart = ContentBuilder()
        textContent
            .forEachIndexed { i, textContentPart ->

                if (textContentPart.type == "external") {
                    val externalIconDrawable = ThemeColors.Drawables.getDrawable(
                        context,
                        R.drawable.branding_ic_general_open
                    )!!
                    externalIconDrawable.setBounds(
                        0, 0,
                        context.resources.getDimensionPixelSize(R.dimen.tv_external_icon_size),
                        context.resources.getDimensionPixelSize(R.dimen.tv_external_icon_size)
                    )

                    // Placeholder characters that the icon span is drawn over
                    val iconStart = agePart.build().length
                    // build() returns the same live builder each time, so this appends in place.
                    // The span covers only the first of the two spaces.
                    agePart.build().append("  ")
                    agePart.build().setSpan(
                        CenteredImageSpan(externalIconDrawable),
                        iconStart, iconStart + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    externalIconVisible = true
                }

                // The first item passes false, so the text never starts with a separator.
                agePart.appendContent(textContentPart.text!!, i != 0)
            }

        return CardMetadata(agePart.build(),externalIconVisible)
    }
    class ContentBuilder {
        private val builder = SpannableStringBuilder()

        /**
         * Empty content is skipped completely. The separator is added only when the builder
         * already holds text.
         */
        fun appendContent(content: String, special: Boolean = true) =  apply {
            if (content.isNotEmpty()) {
                if (special && builder.isNotEmpty()) {
                    // Zero-width space followed by a bullet padded with non-breaking spaces
                    builder.append("\u200B\u00A0\u00A0•\u00A0\u00A0")
                }
                builder.append(content)
            }
        }

        fun build() = builder
    }
}
