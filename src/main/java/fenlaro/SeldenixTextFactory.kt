/*
 * Builds the seldenix purchase texts by picking a string resource for each case and formatting it
 * through the injected StringFormatter. Clip, renewal and button texts come back as plain strings.
 * Bottom and confirm texts are first parsed as HTML through fromHtml and then wrapped in a
 * SpannableStringBuilder, so text or spans can be added. The product type decides both the
 * resource and which arguments are used.
 */
package fenlaro

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import no.amedia.direktesport.R
import fenlaro.ProductType2.SVOD
import fenlaro.ProductType2.TVOD_DTR
import fenlaro.ProductType2.TVOD_EST
import util.LocaleUtil
import app.glide.generated.StringFormatter
import java.time.LocalDate
import java.time.format.TextStyle

class SeldenixTextFactory(
    val resources: StringFormatter
) {

    companion object {
        /**
         * API 24 and up gets the overload with legacy mode; older devices only have the
         * single-argument overload.
         */
        fun fromHtml(source: String): Spanned {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            }
            return Html.fromHtml(source)
        }
    }


    /**
     * Used count 0 gives the all-available text, and a count equal to clipsPerMatch gives the
     * none-left text; any other count formats the remainder. For example, 3 per match with 1 used
     * gives 2.
     */
    fun clipsText(usedClips: Int, clipsPerMatch: Int): String {
        return when {
            usedClips == 0 -> resources.formatString(R.string.seldenix_clips_all_clips_available, clipsPerMatch)
            usedClips == clipsPerMatch -> resources.formatString(R.string.seldenix_clips_no_clips)
            else -> resources.formatString(R.string.seldenix_clips_some_clips_left,
                (clipsPerMatch - usedClips))
        }
    }

    /**
     * Only the day number and the full month name in the active locale are passed; the year is
     * dropped.
     */
    fun renewalText(date: LocalDate): String {
        return resources.formatString(R.string.seldenix_clips_renewal, date.dayOfMonth, date.month.getDisplayName(TextStyle.FULL, LocaleUtil.activeLocale))
    }

    fun purchaseButton(hasCard: Boolean = false): String {
        return if (hasCard) {
            resources.formatString(R.string.seldenix_oneclick_button)
        } else {
            resources.formatString(R.string.seldenix_oneclick_no_card_button)
        }
    }

    /**
     * SVOD is the only type that uses productName, priceText, isAndroidTv and the two extras;
     * TVOD_DTR uses only periodTitle.
     */
    fun bottomText(assetType: ProductType2,
                   productName: String,
                   priceText: String,
                   periodTitle: String,
                   priceAdvantage: String?,
                   savingsText: String?,
                   isAndroidTv: Boolean
    ): SpannableStringBuilder {
        val bottomText = ((
                when (assetType) {
                    TVOD_EST -> resources.formatString(R.string.seldenix_oneclick_tvod_est_bottom)
                    TVOD_DTR -> resources.formatString(R.string.seldenix_oneclick_tvod_dtr_bottom,
                        periodTitle)
                    // The br tag is joined in before HTML parsing, so it becomes a line break
                    // between the price line and the link line.
                    SVOD -> resources.formatString(R.string.seldenix_oneclick_svod_bottom,
                        productName,
                        priceText) + "<br />" + resources.formatString(
                        if (isAndroidTv)
                            R.string.seldenix_oneclick_svod_bottom_link_tv
                        else
                            R.string.seldenix_oneclick_svod_bottom_link)
                }
                        ).let(SeldenixTextFactory::fromHtml))

        val builder = SpannableStringBuilder(bottomText)
        // The extras are appended after parsing, so any markup in them stays literal text.
        if (assetType == SVOD && priceAdvantage != null) builder.append(priceAdvantage).append('\n')
        if (assetType == SVOD && savingsText != null) builder.append(savingsText)
        return builder
    }

    fun confirmTitle(seldenixAssetType: ProductType2, productName: String, eventName: String?, hasPaymentMethod: Boolean): SpannableStringBuilder {
        val titleText = (when (seldenixAssetType) {
            TVOD_EST -> if (hasPaymentMethod) {
                R.string.seldenix_oneclick_tvod_est_confirm_title
            } else {
                R.string.seldenix_oneclick_tvod_est_confirm_no_card_title
            }
            TVOD_DTR -> if (hasPaymentMethod) {
                R.string.seldenix_oneclick_tvod_dtr_confirm_title
            } else {
                R.string.seldenix_oneclick_tvod_dtr_confirm_no_card_title
            }
            SVOD -> if (hasPaymentMethod) {
                R.string.seldenix_oneclick_svod_confirm_title
            } else {
                R.string.seldenix_oneclick_svod_confirm_no_card_title
            }
        }).let {
            resources.formatString(it, if (seldenixAssetType == SVOD) productName else eventName)
        }.let(SeldenixTextFactory::fromHtml)

        val builder = SpannableStringBuilder(titleText)
        // The span scales the whole title to 1.55 times its size; exclusive bounds keep later
        // appended text unscaled.
        builder.setSpan(RelativeSizeSpan(1.55f), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
