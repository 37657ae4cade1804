package app.buffer.table

import android.content.Context
import android.text.SpannableStringBuilder
import kotlin.reflect.KClass
import no.amedia.direktesport.R
import player.config.MediaSource

/**
 * Shared process-wide helpers: the single instance that tables check for on creation, map sizing,
 * class lookups and the metadata line of a playing item.
 */
class TableCache(@Suppress("UNUSED_PARAMETER") source: Any?) : MediaSource {

    constructor() : this(null)

    companion object {

        /** Set by the first table created; later tables reuse it. */
        @JvmField
        var instance: TableCache? = null

        /**
         * The opt-in marker of the Mux tracking: when tracking is off by default, only a player whose
         * configuration lists it is tracked.
         */
        @JvmField
        val playerState = TableCache()

        /** The attributes of a focus button: anchor gravity, then focused scale. */
        @JvmField
        val FOCUS_BUTTON_ATTRS: IntArray = R.styleable.FocusButton

        /** The attributes of a TV text field: regular input. */
        @JvmField
        val EDIT_TEXT_VIEW_TV: IntArray = R.styleable.EditTextViewTv

        /** The attributes of a TV selector: selected state. */
        @JvmField
        val TV_SELECTOR_VIEW: IntArray = R.styleable.TvSelectorView

        /**
         * Capacity of a hash map that holds [expectedSize] entries without rehashing at the
         * default load factor of 0.75.
         */
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int = when {
            expectedSize < 0 -> expectedSize
            expectedSize < 3 -> expectedSize + 1
            expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1.0f).toInt()
            else -> Int.MAX_VALUE
        }

        @JvmStatic
        fun capacityFor(expectedSize: Int): Int = mapCapacity(expectedSize)

        /** The Java class of [kClass]. */
        @JvmStatic
        fun <T : Any> classOf(kClass: KClass<T>): Class<T> = kClass.java

        /**
         * The metadata line of an item: "S3 E4 Title", leaving out what is null, with " 18+"
         * after it when [age18Plus] is true. [date] is the text shown after the numbers.
         */
        @JvmStatic
        fun buildText(
            context: Context,
            episode: Int?,
            season: Int?,
            date: String?,
            age18Plus: Boolean,
        ): CharSequence {
            val builder = SpannableStringBuilder()
            val parts = listOfNotNull(
                season?.let { "S$it" },
                episode?.let { "E$it" },
                date?.takeIf { it.isNotEmpty() },
            )
            builder.append(parts.joinToString(" "))
            if (age18Plus) {
                if (builder.isNotEmpty()) builder.append(' ')
                builder.append("18+")
            }
            return builder
        }
    }
}
