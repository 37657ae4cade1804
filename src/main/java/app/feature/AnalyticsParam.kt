/*
 * Keys for parameters attached to tracking events, each constant holding the string that
 * TrackingParam requires. ERROR's value also serves as LOGIN_ERROR's label key in AnalyticsEvent,
 * and the keys from ITEM_ID through ITEMS are snake_case.
 */
package app.feature

import app.analytics.events.TrackingParam

enum class AnalyticsParam(override val param: String) : TrackingParam {
    TERMS_USER_ID("userId"),
    TERMS_REVISION("termsrevision"),
    USER_PROFILE_ID("profileId"),
    ERROR("error"),
    DESCRIPTION("analytics_key_description"),
    ASSET_ID("assetId"),
    ASSET_NAME("assetName"),
    CONTENT_ID("contentId"),
    OPTIONS("options"),
    POSTER_NAME("posterName"),
    POSTER_TITLE("posterTitle"),
    PRODUCT_ID("productId"),
    PRODUCT_NAME("productName"),
    BUTTON_CLICKED("buttonClicked"),
    ITEM_ID("item_id"),
    ITEM_NAME("item_name"),
    ITEM_BRAND("item_brand"),
    PRICE("price"),
    QUANTITY("quantity"),
    TRANSACTION_ID("transaction_id"),
    ITEMS("items")
}
