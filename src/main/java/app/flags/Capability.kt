/*
 * Lists capability flags, each constant carrying its string identifier in capability. Names and
 * strings do not always match: SINGLE_FEED_PAGE is "feeds_in_feeds" and EXTERNAL_URL_TARGET is
 * "ext_url_targets". Lookups by string must therefore compare against the capability field, not
 * the constant name.
 */
package app.flags

enum class Capability (val capability: String) {

  FULL_WIDTH("full_width"),
  EXTRA_SEARCH_METADATA("extra_search_metadata"),
  FULL_WIDTH_PROMO("full_width_promo"),
  SHARE_URL_READY("share_url_ready"),
  NEWS_LAYOUT("news_layout"),
  LOGIN_CTA_READY("login_cta_ready"),
  SIZED_LAYOUT("sized_layout"),
  EXTERNAL_URL_TARGET("ext_url_targets"),
  INCLUDE_CONTINUE_WATCHING("include_continue_watching"),
  LABELS("labels"),
  SINGLE_FEED_PAGE("feeds_in_feeds"),
  BUTTON_LAYOUT("button_layout"),
  PUBLISHED_BOOL("published_bool"),
  INTERNAL_DEEPLINKS("internal_deeplinks"),
  NOTIFICATION_LAYOUT_CONTENT_BETA("notification_layout_content_beta_v3"),
  NOTIFICATION_LAYOUT_SLIDES("notification_layout_slides"),
  NOTIFICATION_LAYOUT_CONTENT("notification_layout_content"),
  CREDIT_CTA("credit_cta"),
  FEED_GRID("feed_grid")
}
