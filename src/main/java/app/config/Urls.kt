/*
 * Groups four service URLs as plain strings: support, account, translations and purchase.
 */
package app.config

data class Urls(
    val appSupport: String,
    val myAccount: String,
    val translations: String,
    val purchase: String
)
