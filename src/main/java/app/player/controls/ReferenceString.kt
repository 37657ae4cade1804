package app.player.controls

import app.ui.component.PlayerUIComponent.NamedItem

/**
 * NamedItem whose name is exactly the given reference string.
 */
class ReferenceString(val reference: String) : NamedItem {
    override fun getName(): String = reference
}
