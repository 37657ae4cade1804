/*
 * Turns a stored credit card into the paywall's card view model. It supplies a display name for
 * the card network, the card value, and a two-line expiry label whose title is bold.
 */
package fenlaro

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.purchase.state.PaywallViewModel
import app.glide.generated.StringFormatter
import java.time.format.DateTimeFormatter
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.products.dto.CardType
import no.tv2.android.lib.data.sumo.products.dto.CreditCard

class CreditCardFormatter(
    private val resources: StringFormatter
) {

    /**
     * Renders the expiry as a two-digit month, a slash and a two-digit year.
     */
    private val expiryFormatter = DateTimeFormatter.ofPattern("MM/yy")


    fun toCardDetails(card: CreditCard): PaywallViewModel.Card {
        val cardNetwork = when (card.cardType) {
            CardType.VISA -> "Visa"
            CardType.MAESTRO -> "Maestro"
            CardType.MASTERCARD -> "Mastercard"
            CardType.AMERICAN_EXPRESS -> "American Express"
            CardType.DINERS_CLUB -> "Diners Club"
            CardType.DISCOVER_CARD -> "Discover Card"
            // Unknown networks show as an empty name. With no else branch, adding a CardType value
            // makes this when stop compiling.
            CardType.UNKNOWN -> ""
        }
        // Passed through unchanged as the view model's number.
        val lastFour = card.card

        val expiryString = SpannableStringBuilder(resources.formatString(R.string.seldenix_oneclick_card_expiration_title))
            .apply {
                // The span is set before the appends and covers only the title. Its
                // exclusive-exclusive bounds keep it from growing over the newline and date added
                // afterwards.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                append('\n')
                append(card.expiration.format(expiryFormatter))
            }


        return PaywallViewModel.Card(
            type = cardNetwork,
            number = lastFour,
            expiration = expiryString
        )
    }
}
