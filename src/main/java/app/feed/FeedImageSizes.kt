/*
 * Computes the pixel size of a feed card image from the feed's orientation and layout. Widths per
 * layout and the two aspect ratios are read from dimension resources by loadSizes. They are kept
 * in shared fields for the life of the process. calculateImageSize loads them on first use, and
 * pickWidth relies on them already being loaded.
 */
package app.feed

import android.content.Context
import android.util.TypedValue
import app.content5.FeedLayout
import app.content5.FeedStyle
import app.content5.Orientation
import app.ui.extensions.getPixelSize
import kotlin.math.roundToInt
import no.amedia.direktesport.R

object FeedImageSizes {

    data class Sizes(
        val lS: Int,
        val lM: Int,
        val lL: Int,
        val lXl: Int,
        val pS: Int,
        val pM: Int,
        val pL: Int,
        val pXl: Int
    )

    data class Ratios(
        val landscape: Float,
        val portrait: Float
    )

    data class ImageSize(
        val width: Int,
        val height: Int
    )

    /**
     * Set by loadSizes; reading it, or ratios, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sizes: Sizes

    lateinit var ratios: Ratios

    fun calculateImageSize(context: Context, margin: Int, feedStyle: FeedStyle): FeedImageSizes.ImageSize {
        if (!FeedImageSizes::sizes.isInitialized) {
            loadSizes(context)
        }

        val isLandscape = feedStyle.feedFormat == Orientation.LANDSCAPE
        // The margin applies on both sides, so it is doubled. It is removed before the aspect
        // ratio is applied and added back to the height.
        val marginPx = 2 * margin
        val imageWidth = pickWidth(isLandscape, feedStyle.type)
        // Example: width 300, margin 8 and a ratio of 2.0 give (300 − 16) / 2.0 = 142, plus 16,
        // for a height of 158.
        val imageHeight = (
            (imageWidth - marginPx)
            /
            (if (isLandscape) ratios.landscape else ratios.portrait)
        ).roundToInt() + marginPx

        return ImageSize(imageWidth, imageHeight)
    }

    /**
     * Any layout other than LIST_SMALL, LIST_LARGE and LIST_EXTRALARGE falls back to lM or pM.
     */
    fun pickWidth(isLandscape: Boolean, layout: FeedLayout): Int {
        return if (isLandscape) {
            when (layout) {
                FeedLayout.LIST_SMALL -> sizes.lS
                FeedLayout.LIST_LARGE -> sizes.lL
                FeedLayout.LIST_EXTRALARGE -> sizes.lXl
                else -> sizes.lM
            }
        } else {
            when (layout) {
                FeedLayout.LIST_SMALL -> sizes.pS
                FeedLayout.LIST_LARGE -> sizes.pL
                FeedLayout.LIST_EXTRALARGE -> sizes.pXl
                else -> sizes.pM
            }
        }
    }

    fun loadSizes(context: Context) {
        sizes = Sizes(
            lS = context.getPixelSize(R.dimen.item_card_image_s_width),
            lM = context.getPixelSize(R.dimen.item_card_image_m_width),
            lL = context.getPixelSize(R.dimen.item_card_image_l_width),
            lXl = context.getPixelSize(R.dimen.item_card_image_xl_width),
            pS = context.getPixelSize(R.dimen.item_card_image_portrait_s_width),
            pM = context.getPixelSize(R.dimen.item_card_image_portrait_m_width),
            pL = context.getPixelSize(R.dimen.item_card_image_portrait_l_width),
            pXl = context.getPixelSize(R.dimen.item_card_image_portrait_xl_width)
        )
        val ratio_16_9 = TypedValue()
        // resolveRefs is true, so a dimen referring to another resource yields the final value,
        // which is then read as a float.
        context.resources.getValue(R.dimen.aspect_ratio_16_9, ratio_16_9, true)
        val ratio_poster = TypedValue()
        context.resources.getValue(R.dimen.aspect_ratio_poster, ratio_poster, true)
        ratios = Ratios(ratio_16_9.float, ratio_poster.float)
    }
}
