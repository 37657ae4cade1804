/*
 * Partner and content values held by MyListStore. Both default to null, which is the store's
 * starting state.
 */
package app.controllers

data class PartnerParameters(
    val partner: String? = null,
    val content: String? = null,
)
