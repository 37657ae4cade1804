/*
 * Pairs a promotion url with a variant string.
 */
package app.content4

data class Promo(
    val url: String,
    val variant: String,
)
