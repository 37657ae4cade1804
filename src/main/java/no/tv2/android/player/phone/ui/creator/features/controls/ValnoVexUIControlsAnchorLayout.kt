/*
 * Horizontal variant of the player control-buttons layout, passing the event manager and view
 * arguments straight to the base class.
 */
package no.tv2.android.player.phone.ui.creator.features.controls

import android.content.Context
import android.util.AttributeSet
import app.services.PlayerUiEventManager
import no.tv2.android.player.base.ui.creator.features.controls.PlayerControlButtonsSegmentCreator

class ValnoVexUIControlsAnchorLayout @JvmOverloads constructor(
  uiEventManager: PlayerUiEventManager,
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : PlayerControlButtonsSegmentCreator.PlayerControlButtonsLayout(uiEventManager, context, attrs, defStyle) {
  init {
    // This runs after the superclass constructor, so it overrides any orientation coming from
    // attrs.
    orientation = HORIZONTAL
  }
}
