/*
 * Supplies the multistream prompt texts from string resources through StringFormatter, using
 * separate resources for two of them when the setup is Direktesport. Plain texts are returned as
 * String, while texts that may carry markup are parsed with Html.fromHtml in legacy mode and
 * returned as Spanned, which the view model places in the message's title and body.
 */
package garrinia

import android.text.Html
import android.text.Spanned
import app.glide.generated.StringFormatter
import app.model.Setup
import no.amedia.direktesport.R
import no.tv2.android.seldenix.MultistreamViewModel.SeldenixTexts

class DefaultStringResolver(
    private val textHelper: StringFormatter,
    private val setup: Setup
) : SeldenixTexts {

    /**
     * Each property is a getter, so the resource is formatted again on every access rather than
     * cached.
     */
    override val closeText: String
        get() = textHelper.formatString(R.string.multistream_solution_title)

    override val title: String
        get() = textHelper.formatString(R.string.multistream_solution_play_button)

    override val buttonSeldenixText: String
        get() = when {
            setup.isDirektesport() -> textHelper.formatString(R.string.multistream_solution_not_supported_subtitle_direktesport)
            else -> textHelper.formatString(R.string.multistream_solution_not_supported_subtitle)
        }

    override val buttonPlayLocalText: String
        get() = textHelper.formatString(R.string.multistream_solution_already_included_title)

    override val message: String
        get() = textHelper.formatString(R.string.multistream_solution_continue_watching)

    override val continueWatchingText: String
        get() = textHelper.formatString(R.string.multistream_solution_upgrade_button)

    /**
     * Product and add-on names fill the resource's format arguments before HTML parsing, so any
     * markup in those names is parsed too.
     */
    override fun changeProductText(productName: String, addOnName: String, purchaseAvailable: Boolean): Spanned {
        return Html.fromHtml(
            textHelper.formatString(R.string.multistream_solution_change_product_text, productName, addOnName),
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    override fun changeProductPriceText(productName: String, price: String, purchaseAvailable: Boolean): Spanned {
        return Html.fromHtml(
            textHelper.formatString(R.string.multistream_solution_change_product_price_text, productName, price),
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    override fun buyAddOnText(addOnName: String, price: String, purchaseAvailable: Boolean): Spanned {
        return Html.fromHtml(
            textHelper.formatString(R.string.multistream_solution_buy_addon_text, price),
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * The where-to-upgrade text is formatted first and inserted as the argument of the
     * displayed-URL resource; the combined string is then parsed as HTML.
     */
    override fun upgradeLinkText(): Spanned {
        fun link() = Html.fromHtml(
            textHelper.formatString(
                R.string.multistream_solution_upgrade_displayed_url,
                textHelper.formatString(R.string.multistream_solution_where_to_upgrade)
            ), Html.FROM_HTML_MODE_LEGACY)

        return link()
    }

    /**
     * Direktesport setups use their own title resource; either way the asset title is inserted
     * before HTML parsing.
     */
    override fun titleForAsset(assetTitle: String): CharSequence {
        val title = when {
            setup.isDirektesport() -> textHelper.formatString(R.string.multistream_solution_title_direktesport, assetTitle)
            else -> textHelper.formatString(R.string.multistream_solution_title, assetTitle)
        }
        return Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
    }
}
