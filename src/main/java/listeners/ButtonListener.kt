package listeners

import content.DetailButton

/**
 * Receives the clicks on the action buttons of a detail screen.
 */
interface ButtonListener {
    fun onButtonClick(button: DetailButton)
}
