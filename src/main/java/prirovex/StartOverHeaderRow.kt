/*
 * Pairs a start-over item with its actions, empty by default.
 */
package prirovex

import app.content5.CallToAction
import app.startover.UiStartOver

data class StartOverHeaderRow(
    val startOver: UiStartOver,
    val actions: List<CallToAction> = emptyList()
)
