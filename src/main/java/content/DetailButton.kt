package content

import app.content5.CallToAction

/**
 * A call-to-action button in the detail header: its text and the action it runs.
 */
data class DetailButton(
    val text: String,
    val action: CallToAction,
)
