package app.context2

import java.util.regex.Pattern

private val CHANNEL_PATTERN: Pattern = Pattern.compile(".*open\\/channel\\/(\\d+).*")

/**
 * Captures a numeric id of four or more digits after one optional path segment.
 */
private val ARTICLE_PATTERN: Pattern = Pattern.compile("^https?://w?w?w?\\.?broadcaster.example/(?:[a-zA-Z]*/)?(\\d{4,})/?\\??")

fun playStoreUrl(packageName: String) = "https://play.google.com/store/apps/details?id=$packageName"
fun marketUrl(packageName: String) = "market://details?id=$packageName"
