package app.context2

import java.util.regex.Pattern

private val CHANNEL_PATTERN: Pattern = Pattern.compile(".*open\\/channel\\/(\\d+).*")

/**
 * Captures a numeric id of four or more digits after one optional path segment.
 */
private val ARTICLE_PATTERN: Pattern = Pattern.compile("^https?://w?w?w?\\.?broadcaster.example/(?:[a-zA-Z]*/)?(\\d{4,})/?\\??")

fun playStoreUrl(packageName: String) = "https://play.google.com/store/apps/details?id=$packageName"
fun marketUrl(packageName: String) = "market://details?id=$packageName"

/**
 * The store page of an app: [marketUri] opens the store app, [webUrl] the same page in a browser.
 */
object StoreLinks {
    fun marketUri(packageName: String): String = marketUrl(packageName)

    fun webUrl(packageName: String): String = playStoreUrl(packageName)
}
