/*
 * Defines what a notification's action does: dismiss it, or open a named campaign.
 */
package app.content4

sealed class Action {
    object DismissAction : Action()
    data class Campaign(val campaign: String) : Action()
}
