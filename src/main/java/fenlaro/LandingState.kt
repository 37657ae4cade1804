/*
 * Models each screen a landing flow can show as an immutable state, and every state exposes asset
 * data and a noBrowser flag through the shared abstract properties. Because the class is sealed, a
 * when expression over LandingState can be exhaustive, so a new subclass must be handled wherever
 * such a match exists. Default, NoMoreClips and Purchase each carry a selected access type, a
 * seldenixType, a link and a pin-code flag. The nested Action, Credits and TwoOptions classes are
 * plain value holders that those states embed.
 */
package fenlaro

import java.time.LocalDate
import navigation3.NavigationMultistreamMetadata
import no.tv2.android.lib.data.sumo.products.dto.CreditCard

sealed class LandingState {
    abstract val assetData: AssetData
    abstract val noBrowser: Boolean

    /**
     * Defaults for multistream, extraInfo, actions and selectedAccessType let this state be built
     * from the first three arguments alone, with no actions and an empty extraInfo.
     */
    data class Landing(
        override val assetData: AssetData,
        override val noBrowser: Boolean,
        val userMetadata: UserMetadata,
        val multistream: NavigationMultistreamMetadata? = null,
        val extraInfo: String = "",
        val actions: List<Action> = emptyList(),
        val selectedAccessType: String? = null
    ) : LandingState()

    data class Default(
        override val assetData: AssetData,
        override val noBrowser: Boolean,
        val userMetadata: UserMetadata,
        val selectedAccessType: String?,
        val seldenixType: ProductType2,
        val link: String,
        val pinCodeRequired: Boolean
    ) : LandingState()

    /**
     * Credits is non-null here, whereas Purchase declares credits as nullable.
     */
    data class NoMoreClips(
        override val assetData: AssetData,
        override val noBrowser: Boolean,
        val userMetadata: UserMetadata,
        val selectedAccessType: String?,
        val seldenixType: ProductType2,
        val link: String,
        val apiText: String,
        val apiCtaText: String,
        val credits: Credits,
        val pinCodeRequired: Boolean
    ) : LandingState()

    /**
     * As a data class, copy() can replace any one of its nineteen properties and keep the rest,
     * and equality compares all nineteen.
     */
    data class Purchase(
        override val assetData: AssetData,
        override val noBrowser: Boolean,
        val userMetadata: UserMetadata,
        val apiContentTitle: String?,
        val selectedAccessType: String?,
        val seldenixType: ProductType2,
        val isMultistream: Boolean,
        val productName: String,
        val period: String,
        val price: String,
        val differentRecurringPrice: String?,
        val condition: String?,
        val card: CreditCard?,
        val credits: Credits?,
        val twoOptions: TwoOptions?,
        val purchaseData: PurchaseData,
        val analyticsData: AnalyticsData,
        val link: String,
        val pinCodeRequired: Boolean
    ) : LandingState()

    data class Action(
        val accessType: String,
        val text: String
    )

    data class Credits(
        val max: Int,
        val used: Int,
        val renewalDate: LocalDate
    )

    /**
     * All ten strings are non-null, so a caller must supply every heading, message, call-to-action
     * and URL.
     */
    data class TwoOptions(
        val heading: String,
        val headingLeft: String,
        val headingRight: String,
        val messageLeft: String,
        val messageRight: String,
        val ctaLeft: String,
        val ctaRight: String,
        val ctaHelp: String,
        val urlLeft: String,
        val urlHelp: String
    )

    /**
     * Unlike Default, NoMoreClips and Purchase, this state carries no seldenixType, link or
     * pinCodeRequired.
     */
    data class Activation(
        override val assetData: AssetData,
        override val noBrowser: Boolean,
        val userMetadata: UserMetadata,
        val productName: String,
        val activationUrl: String
    ) : LandingState()
}
