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
import fenlaro.LandingState
import fenlaro.ProductType2
import fenlaro.PurchaseData

class SeldenixStateUseCase @Inject constructor(
  private val contentRepository: AccountService,
  private val productsService: ProductsService,
  private val priceFormatter: ProductPeriodFormatter,
  private val linkFormatter: SeldenixUriFormatter,
  private val appConfig: AppCoroutineDispatchers,
) {

  /**
   * Invalid carries only a message and means the landing cannot be shown; Valid carries the state
   * to display.
   */
  sealed class SeldenixStateResult {
    data class Valid(val state: LandingState) : SeldenixStateResult()
    data class Invalid(val error: String) : SeldenixStateResult()
  }

  /**
   * Only Landing needs resolving; every other state is returned unchanged. The when is exhaustive
   * over the sealed type, so a new LandingState subtype must be listed here before this compiles.
   */
  suspend fun processState(state: LandingState, seldenixType: String?): SeldenixStateResult =
    when (state) {
      is LandingState.Landing -> resolveState(state, seldenixType)

      is LandingState.Authenticate, // is a valid state don't change it
      is LandingState.Default,
      is LandingState.Error.NoProducts,
      is LandingState.Error.Service,
      is LandingState.NoMoreClips,
      is LandingState.Purchase,
      is LandingState.Purchased -> SeldenixStateResult.Valid(state)
    }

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
    val useShortener = currentState.noBrowser

    // The link is built before the fetch so that both Default and Purchase carry it even when the
    // fetch fails.
    val seldenixLink = formatSeldenixLink(contentId, useShortener, seldenixType, userMetadata.token)

    val posterBuyInfo = runCatching {
      val multipleStreamFilter =
        currentState.multistream?.run {
          MultipleStreamsFilter(
            streamRule = StreamRule(
              isConcurrentLimit = limitConcurrentStream,
              limitName = limitName,
              limitValue = limitValue,
            ),
          )
        }
      productsService.getPosterBuy(
        userId = userMetadata.userId,
        contentId = contentId,
        contentType = seldenixType,
        campaign = campaignId,
        multipleStreamsFilter = multipleStreamFilter,
      )
    }
      .onFailure {
        // cancellation is propagated, not logged
        if (it is CancellationException) throw it
        Logger.tag("SeldenixStateUseCase")
        Logger.e(it)
      }
      .getOrNull()

    // A failed fetch leaves null here. The landing then degrades to Default with no pin-code
    // requirement instead of returning Invalid, so the user still gets the seldenix link.
    if (posterBuyInfo == null) {
      return SeldenixStateResult.Valid(
        LandingState.Default(
          assetData = currentState.assetData,
          useShortenerLink = useShortener,
          userMetadata = userMetadata,
          selectedContentType = seldenixType,
          productType = seldenixType?.let { toSeldenixType(it) } ?: ProductType2.SVOD,
          seldenixLink = seldenixLink,
          requiresPinCode = false,
        )
      )
    }

    return when (posterBuyInfo) {
      is PosterBuyResponse.Error -> {
        val productType = when {
          // Uses the same mapping as the failure path; an unknown type falls back to SVOD.
          seldenixType != null -> toSeldenixType(seldenixType)
          else -> ProductType2.SVOD
        }

        // A missing pin-code flag counts as not required.
        val requiresPinCode = posterBuyInfo.posterBuyError.pinCodeRequired ?: false

        val nextState: LandingState =
          if (posterBuyInfo.posterBuyError.errorCode == ErrorCode.CREDIT_POOL_IS_EMPTY) {
            // For CREDIT_POOL_IS_EMPTY the error is expected to carry creditPoolErrorInfo; if it
            // is absent, the !! throws out of processState instead of producing a state.
            val creditPoolErrorInfo = posterBuyInfo.posterBuyError.creditPoolErrorInfo!!
            LandingState.NoMoreClips(
              assetData = currentState.assetData,
              useShortenerLink = useShortener,
              userMetadata = userMetadata,
              selectedContentType = seldenixType,
              productType = productType,
              externalPartnerUrl = creditPoolErrorInfo.externalPartner.url,
              externalPartnerText = creditPoolErrorInfo.externalPartner.text,
              externalPartnerButtonText = creditPoolErrorInfo.externalPartner.ctaText,
              credits =
              with(creditPoolErrorInfo.creditPoolInfo) {
                LandingState.Credits(maxCredits, usedCredits, nextRenewDate)
              },
              requiresPinCode = requiresPinCode,
            )
          } else {
            LandingState.Default(
              assetData = currentState.assetData,
              useShortenerLink = useShortener,
              userMetadata = userMetadata,
              selectedContentType = seldenixType,
              productType = productType,
              seldenixLink = seldenixLink,
              requiresPinCode = requiresPinCode,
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
          SeldenixStateResult.Invalid(
            "Seldenix not allowed, SimpleProductInfo.hasAlreadyAccessToAsset already granted"
          )
        } else {
          // TVOD maps to TVOD_EST only for the EST period, and to TVOD_DTR for any other period.
          // Every non-TVOD product is treated as SVOD.
          val productType = when (posterBuyInfo.posterBuyInfo.productType) {
            ProductType.TVOD ->
              if (posterBuyInfo.posterBuyInfo.periodId == ProductPeriod.EST) {
                ProductType2.TVOD_EST
              } else {
                ProductType2.TVOD_DTR
              }

            else -> ProductType2.SVOD
          }

          // With noBrowser the purchase has no navigation URL. Otherwise the URL is
          // "<url_scheme_play>://confirmation".
          val navigationUrl =
            if (currentState.noBrowser) {
              null
            } else {
              Uri.Builder()
                .scheme(linkFormatter.settings.textHelper.getString(R.string.url_scheme_play))
                .authority("confirmation")
                .build()
                .toString()
            }

          // analytics
          val priceFormatted =
            posterBuyInfo.posterBuyInfo.priceInfo?.recurringPrice.toString()

          val purchaseData = PurchaseData(
            userId = userMetadata.userId,
            assetId = contentId,
            productId = posterBuyInfo.posterBuyInfo.productId,
            periodId = posterBuyInfo.posterBuyInfo.periodId,
            paymentId = posterBuyInfo.posterBuyInfo.paymentProvider,
            addOns = posterBuyInfo.posterBuyInfo.addOns,
            isPinCodeVerified = posterBuyInfo.posterBuyInfo.pinCodeRequired,
            navigationUrl = navigationUrl,
            isFromUniLink = currentState.noBrowser,
            campaignId = campaignId,
          )

          // Quantity is always "1". Action order ids are joined with the default ", " separator,
          // so "a" and "b" become "a, b".
          val analyticsData = AnalyticsData(
            itemId = posterBuyInfo.posterBuyInfo.productId,
            itemName = posterBuyInfo.posterBuyInfo.productName,
            itemPrice = priceFormatted,
            itemQuantity = "1",
            actions = currentState.actions
              .joinToString { it.orderId },
          )

          // SVOD prices include their period via the formatter, while TVOD prices get the currency
          // suffix appended to the raw amount. With no priceInfo the price is an empty string.
          val price =
            posterBuyInfo.posterBuyInfo.priceInfo?.let {
              if (productType == ProductType2.SVOD) {
                priceFormatter.priceWithPeriod(it.recurringPrice, posterBuyInfo.posterBuyInfo.periodId)
              } else {
                "${it.recurringPrice}${priceFormatter.stringProvider.getString(R.string.currency_integer_suffix)}"
              }
            } ?: ""

          val period = priceFormatter.periodLabel(posterBuyInfo.posterBuyInfo.periodId)

          val purchaseState =
            LandingState.Purchase(
              assetData = currentState.assetData,
              useShortenerLink = currentState.noBrowser,
              userMetadata = userMetadata,
              contentTitle = posterBuyInfo.posterBuyInfo.contentTitle,
              selectedContentType = seldenixType,
              productType = productType,
              isMultistream = currentState.multistream != null,
              productName = posterBuyInfo.posterBuyInfo.productName,
              price = price,
              period = period,
              differentRecurringPrice =
              posterBuyInfo.posterBuyInfo.priceInfo?.texts?.differentRecurringPrice,
              condition = posterBuyInfo.posterBuyInfo.priceInfo?.texts?.condition,
              paymentInfo = posterBuyInfo.posterBuyInfo.defaultCard,
              credits =
              posterBuyInfo.posterBuyInfo.creditPoolInfo?.run {
                LandingState.Credits(maxCredits, usedCredits, nextRenewDate)
              },
              twoOptions =
              posterBuyInfo.posterBuyInfo.optOut?.run {
                LandingState.TwoOptions(
                  heading = heading,
                  headingLeft = left.heading,
                  headingRight = right.heading,
                  bodyLeft = left.text,
                  bodyRight = right.text,
                  buttonTextLeft = left.ctaText,
                  buttonTextRight = right.ctaText,
                  buttonTextMore = helpCTA.text,
                  urlLeft = left.url,
                  urlMore = helpCTA.url,
                )
              },
              purchaseData = purchaseData,
              analyticsData = analyticsData,
              seldenixLink = seldenixLink,
              requiresPinCode = posterBuyInfo.posterBuyInfo.pinCodeRequired,
            )
          SeldenixStateResult.Valid(purchaseState)
        }
      }
    }
  }

  private suspend fun formatSeldenixLink(
    contentId: String?,
    useShortener: Boolean,
    seldenixType: String?,
    userToken: String,
  ): String = runCatching {
    linkFormatter.formatLink(
      contentId = contentId,
      contentType = seldenixType,
      tmpSession = userToken,
      useUriShortener = useShortener,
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
        contentType = seldenixType,
        useUriShortener = useShortener,
      )
    }

  companion object {
    /**
     * Matching is exact and case-sensitive, so "DTR" or any other string maps to SVOD.
     */
    fun toSeldenixType(contentType: String): ProductType2 =
      when (contentType) {
        "dtr" -> ProductType2.TVOD_DTR
        "est" -> ProductType2.TVOD_EST
        else -> ProductType2.SVOD
      }
  }
}
