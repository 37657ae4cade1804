/*
 * Builds the state a seldenix landing screen shows for a navigation and the logged-in user. invoke
 * assembles a Landing from the navigation and account data, then either returns it for the user to
 * pick an access type or hands it to processState, which resolves only Landing states. Resolving
 * formats a seldenix link, asks the products service for poster-buy info and maps the answer to a
 * Purchase, NoMoreClips or Default state, or to Invalid when the user already has access. Fetch
 * and link-formatting failures are logged and replaced by fallbacks instead of being thrown,
 * except for cancellation of the fetch.
 */
package app.seldenix.usecase

import android.net.Uri
import app.coroutines.AppCoroutineDispatchers
import app.di.wrappers.ProductPeriodFormatter
import app.feature.AccountService
import app.purchase.state.SeldenixUriFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject
import logging.Logger
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.playback.model.StreamRule
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.ErrorCode
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.PosterBuyResponse
import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod
import no.tv2.android.lib.data.sumo.products.dto.ProductType
import fenlaro.AnalyticsData
import fenlaro.AssetData
import fenlaro.LandingState
import fenlaro.ProductType2
import fenlaro.PurchaseData
import fenlaro.UserMetadata
import navigation3.NavigationSeldenix

/**
 * Keeps no mutable state of its own, so each invoke or processState call works only from its
 * arguments and the injected services.
 */
class SeldenixStateUseCase @Inject constructor(
  private val contentRepository: AccountService,
  private val productsService: ProductsService,
  private val priceFormatter: ProductPeriodFormatter,
  private val linkFormatter: SeldenixUriFormatter,
  private val appConfig: AppCoroutineDispatchers,
) {

  /**
   * Valid carries the next state to show; Invalid carries a message explaining why no seldenix can
   * be shown.
   */
  sealed class SeldenixStateResult {
    data class Valid(val state: LandingState) : SeldenixStateResult()
    data class Invalid(val error: String) : SeldenixStateResult()
  }

  /**
   * The first state of a seldenix navigation: a Landing of the navigation's asset for the logged-in
   * user. With actions to choose from and none chosen yet the landing is shown as it is; otherwise
   * it is resolved at once with the selected access type.
   */
  suspend operator fun invoke(navigation: NavigationSeldenix, noBrowser: Boolean): SeldenixStateResult {
    // A null user id ends the flow here, before subscription status or the access token are read.
    val userId = contentRepository.getUserId()
      ?: return SeldenixStateResult.Invalid("Can't show seldenix, no logged-in user")
    val landing = LandingState.Landing(
      assetData = AssetData(navigation.contentId, navigation.contentTitle, navigation.assetTitle, navigation.campaign),
      noBrowser = noBrowser,
      userMetadata = UserMetadata(userId, contentRepository.isSubscribed(), contentRepository.getAccessToken()),
      multistream = navigation.multistream,
      extraInfo = navigation.extraInfo,
      actions = navigation.actions.map { LandingState.Action(it.accessType, it.text) },
      selectedAccessType = navigation.selectedAccessType,
    )
    // Example: two actions and no selection return the Landing unchanged; a selection of "est", or
    // an empty action list, resolves at once with that access type, which may be null.
    return if (landing.actions.isNotEmpty() && landing.selectedAccessType == null) {
      SeldenixStateResult.Valid(landing)
    } else {
      processState(landing, landing.selectedAccessType)
    }
  }

  /**
   * The access type is passed apart from the state, so a Landing already shown can be resolved
   * later with the type the user picks; for any other state the type is ignored and the state
   * comes back unchanged.
   */
  suspend fun processState(state: LandingState, seldenixType: String?): SeldenixStateResult =
    when (state) {
      is LandingState.Landing -> resolveState(state, seldenixType)

      is LandingState.Activation, // is a valid state don't change it
      is LandingState.Default,
      is LandingState.NoMoreClips,
      is LandingState.Purchase -> SeldenixStateResult.Valid(state)
    }

  /**
   * Only when both contentId and campaign are null is the result Invalid, and then no link is
   * formatted and no network call is made.
   */
  private suspend fun resolveState(
    state: LandingState.Landing,
    seldenixType: String?,
  ): SeldenixStateResult =
    if (state.assetData.contentId == null && state.assetData.campaign == null) {
      SeldenixStateResult.Invalid(
        "Can't retrieve simpleProductInfo, assetId or contentId should be available"
      )
    } else {
      fetchPosterBuyInfo(state, seldenixType)
    }

  private suspend fun fetchPosterBuyInfo(
    currentState: LandingState.Landing,
    seldenixType: String?,
  ): SeldenixStateResult {
    val userMetadata = currentState.userMetadata
    val contentId = currentState.assetData.contentId
    val campaignId = currentState.assetData.campaign
    // noBrowser serves both as the QR/shortener flag for the link and, later, as
    // continueOnDifferentDevice in the purchase data.
    val useShortener = currentState.noBrowser

    // The link is formatted before the fetch so that every branch below, including the
    // failed-fetch fallback, can use it.
    val seldenixLink = formatSeldenixLink(contentId, useShortener, seldenixType, userMetadata.token)

    val posterBuyInfo = runCatching {
      // A filter is sent only when the landing has multistream data; its three limit fields are
      // copied into a StreamRule.
      val multipleStreamFilter =
        currentState.multistream?.run {
          MultipleStreamsFilter(
            streamRule = StreamRule(
              subscriptionLimitConcurrentStream = limitConcurrentStream,
              categoryLimitName = limitName,
              categoryLimitValue = limitValue,
            ),
          )
        }
      productsService.getPosterBuy(
        userId = userMetadata.userId,
        contentId = contentId,
        accessType = seldenixType,
        campaign = campaignId,
        multipleStreamsFilter = multipleStreamFilter,
      )
    }
      .onFailure {
        // cancellation is propagated, not logged
        if (it is CancellationException) throw it
        // Any failure other than cancellation is logged under this tag, and getOrNull then turns
        // it into null.
        Logger.tag("SeldenixStateUseCase")
        Logger.e(it)
      }
      .getOrNull()

    // A failed fetch leaves null here. The landing then degrades to Default with no pin-code
    // requirement instead of returning Invalid, so the user still gets the seldenix link.
    if (posterBuyInfo == null) {
      // Example: a seldenixType of "dtr" gives TVOD_DTR here, while a null type gives SVOD.
      return SeldenixStateResult.Valid(
        LandingState.Default(
          assetData = currentState.assetData,
          noBrowser = useShortener,
          userMetadata = userMetadata,
          selectedAccessType = seldenixType,
          seldenixType = seldenixType?.let { toSeldenixType(it) } ?: ProductType2.SVOD,
          link = seldenixLink,
          pinCodeRequired = false,
        )
      )
    }

    return when (posterBuyInfo) {
      is PosterBuyResponse.Error -> {
        // The product type comes from the requested access type, since an error response has no
        // product type to map.
        val productType = when {
          seldenixType != null -> toSeldenixType(seldenixType)
          else -> ProductType2.SVOD
        }

        // A missing pinCodeRequired flag in the error counts as false.
        val requiresPinCode = posterBuyInfo.posterBuyError.pinCodeRequired ?: false

        val nextState: LandingState =
          if (posterBuyInfo.posterBuyError.errorCode == ErrorCode.CREDIT_POOL_IS_EMPTY) {
            // Assumes a CREDIT_POOL_IS_EMPTY error carries creditPoolErrorInfo; if it does not,
            // the !! throws outside the runCatching above, so the exception leaves this method.
            val creditPoolErrorInfo = posterBuyInfo.posterBuyError.creditPoolErrorInfo!!
            // Unlike the other states, this one links to the external partner's URL rather than to
            // the formatted seldenix link.
            LandingState.NoMoreClips(
              assetData = currentState.assetData,
              noBrowser = useShortener,
              userMetadata = userMetadata,
              selectedAccessType = seldenixType,
              seldenixType = productType,
              link = creditPoolErrorInfo.externalPartner.url,
              apiText = creditPoolErrorInfo.externalPartner.text,
              apiCtaText = creditPoolErrorInfo.externalPartner.ctaText,
              credits =
              with(creditPoolErrorInfo.creditPoolInfo) {
                LandingState.Credits(maxCredits, usedCredits, nextRenewDate)
              },
              pinCodeRequired = requiresPinCode,
            )
          } else {
            // Any other error code still lets the user continue through the formatted seldenix
            // link.
            LandingState.Default(
              assetData = currentState.assetData,
              noBrowser = useShortener,
              userMetadata = userMetadata,
              selectedAccessType = seldenixType,
              seldenixType = productType,
              link = seldenixLink,
              pinCodeRequired = requiresPinCode,
            )
          }
        SeldenixStateResult.Valid(nextState)
      }

      is PosterBuyResponse.Success -> {
        // With a multistream request, existing access does not block the seldenix, because the
        // purchase is for an extra stream rather than the asset itself.
        if (currentState.multistream == null &&
          posterBuyInfo.posterBuyInfo.hasAlreadyAccessToAsset
        ) {
          // Without multistream, access the user already has makes the seldenix pointless, so no
          // state is produced.
          SeldenixStateResult.Invalid(
            "Seldenix not allowed, SimpleProductInfo.hasAlreadyAccessToAsset already granted"
          )
        } else {
          // Mapped from the response, not from the requested type. Example: TVOD with period EST
          // gives TVOD_EST, TVOD with any other period gives TVOD_DTR, and every non-TVOD type
          // gives SVOD.
          val productType = when (posterBuyInfo.posterBuyInfo.productType) {
            ProductType.TVOD ->
              if (posterBuyInfo.posterBuyInfo.periodId == ProductPeriod.EST) {
                ProductType2.TVOD_EST
              } else {
                ProductType2.TVOD_DTR
              }

            else -> ProductType2.SVOD
          }

          val navigationUrl =
            if (currentState.noBrowser) {
              null
            } else {
              Uri.Builder()
                .scheme(linkFormatter.settings.textHelper.formatString(R.string.url_scheme_play))
                .authority("confirmation")
                .build()
                .toString()
            }

          // analytics
          val priceFormatted =
            posterBuyInfo.posterBuyInfo.priceInfo?.recurringPrice?.toString().orEmpty()

          // pinRequired follows the response's flag, not the error-branch default of false.
          val purchaseData = PurchaseData(
            userId = userMetadata.userId,
            contentId = contentId,
            productId = posterBuyInfo.posterBuyInfo.productId,
            periodId = posterBuyInfo.posterBuyInfo.periodId,
            paymentProvider = posterBuyInfo.posterBuyInfo.paymentProvider,
            addOns = posterBuyInfo.posterBuyInfo.addOns,
            pinRequired = posterBuyInfo.posterBuyInfo.pinCodeRequired,
            redirectUrl = navigationUrl,
            continueOnDifferentDevice = currentState.noBrowser,
            campaign = campaignId,
          )

          // Quantity is fixed at "1", price is the raw recurring price or an empty string, and
          // options joins the access types of all landing actions with joinToString's default ", "
          // separator.
          val analyticsData = AnalyticsData(
            productId = posterBuyInfo.posterBuyInfo.productId,
            productName = posterBuyInfo.posterBuyInfo.productName,
            price = priceFormatted,
            quantity = "1",
            options = currentState.actions
              .joinToString { it.accessType },
          )

          // SVOD prices include the period through the formatter; the TVOD types append the
          // currency suffix to the raw price, so a recurring price of 49 becomes "49" followed by
          // that suffix. Without priceInfo the price is "".
          val price =
            posterBuyInfo.posterBuyInfo.priceInfo?.let {
              if (productType == ProductType2.SVOD) {
                priceFormatter.priceWithPeriod(it.recurringPrice, posterBuyInfo.posterBuyInfo.periodId)
              } else {
                "${it.recurringPrice}${priceFormatter.stringProvider.getFormattedString(R.string.currency_integer_suffix)}"
              }
            } ?: ""

          // The period label is computed for every product type, including SVOD, whose price
          // already contains the period.
          val period = priceFormatter.periodLabel(posterBuyInfo.posterBuyInfo.periodId)

          // Combines request data (asset, user, flags, link) with response data; fields built from
          // optional response parts stay null when those parts are absent.
          val purchaseState =
            LandingState.Purchase(
              assetData = currentState.assetData,
              noBrowser = currentState.noBrowser,
              userMetadata = userMetadata,
              apiContentTitle = posterBuyInfo.posterBuyInfo.contentTitle,
              selectedAccessType = seldenixType,
              seldenixType = productType,
              isMultistream = currentState.multistream != null,
              productName = posterBuyInfo.posterBuyInfo.productName,
              price = price,
              period = period,
              differentRecurringPrice =
              posterBuyInfo.posterBuyInfo.priceInfo?.texts?.differentRecurringPrice,
              condition = posterBuyInfo.posterBuyInfo.priceInfo?.texts?.condition,
              card = posterBuyInfo.posterBuyInfo.defaultCard,
              credits =
              posterBuyInfo.posterBuyInfo.creditPoolInfo?.run {
                // Credits appear only when the response includes creditPoolInfo.
                LandingState.Credits(maxCredits, usedCredits, nextRenewDate)
              },
              twoOptions =
              posterBuyInfo.posterBuyInfo.optOut?.run {
                // Two options are built only when the response includes optOut, taking headings,
                // texts and CTAs from its left and right sides and its help CTA.
                LandingState.TwoOptions(
                  heading = heading,
                  headingLeft = left.heading,
                  headingRight = right.heading,
                  messageLeft = left.text,
                  messageRight = right.text,
                  ctaLeft = left.ctaText,
                  ctaRight = right.ctaText,
                  ctaHelp = helpCTA.text,
                  urlLeft = left.url,
                  urlHelp = helpCTA.url,
                )
              },
              purchaseData = purchaseData,
              analyticsData = analyticsData,
              link = seldenixLink,
              pinCodeRequired = posterBuyInfo.posterBuyInfo.pinCodeRequired,
            )
          SeldenixStateResult.Valid(purchaseState)
        }
      }
    }
  }

  /**
   * The first attempt includes the user's access token; if it fails for any reason, the failure is
   * logged and the link is formatted again without the token. The second attempt is not wrapped,
   * so a failure there propagates to the caller.
   */
  private suspend fun formatSeldenixLink(
    contentId: String?,
    useShortener: Boolean,
    seldenixType: String?,
    userToken: String?,
  ): String = runCatching {
    linkFormatter.formatLink(
      contentId = contentId,
      accessType = seldenixType,
      accessToken = userToken,
      qrPurchase = useShortener,
    )
  }
    .onFailure {
      Logger.tag("SeldenixStateUseCase")
      Logger.error(it, "error formatting seldenix link with shortener url service")
    }
    .getOrElse {
      // fallback without the session token
      linkFormatter.formatLink(
        contentId = contentId,
        accessType = seldenixType,
        qrPurchase = useShortener,
      )
    }

  companion object {
    /**
     * Matching is exact and case-sensitive, so "dtr" gives TVOD_DTR and "est" gives TVOD_EST,
     * while "EST", an empty string or any other value gives SVOD.
     */
    fun toSeldenixType(contentType: String): ProductType2 =
      when (contentType) {
        "dtr" -> ProductType2.TVOD_DTR
        "est" -> ProductType2.TVOD_EST
        else -> ProductType2.SVOD
      }
  }
}
