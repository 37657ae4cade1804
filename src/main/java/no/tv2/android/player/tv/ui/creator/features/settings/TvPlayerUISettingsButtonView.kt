/*
 * An image button that joins the player's transition system: a transitioned visibility change
 * makes it clickable only while visible and passes the same change on to its children. Gaining
 * focus sends an event through the shared PlayerUiEventManager, while losing focus sends nothing.
 */
package no.tv2.android.player.tv.ui.creator.features.settings

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import no.tv2.android.ui.tv.customview.TvImageButton
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager
import app.transition.TransitionContainer

class TvPlayerUISettingsButtonView(
    context: Context,
    private val uiEventManager: PlayerUiEventManager,
) : TvImageButton(context), TransitionContainer {
    override val notifyChildrenVisibilityChange = true

    override fun propagateVisibility(duration: Long, isVisible: Boolean) {
        // Only clickability follows the transition here; the view's own visibility is left to the
        // transition code.
        isClickable = isVisible
    }

    override fun applyTransitionVisibility(viewGroup: ViewGroup, isVisible: Boolean, duration: Long) {
        // Children get the same visibility change, since notifyChildrenVisibilityChange is
        // true.
        propagateVisibilityToChildren(viewGroup, isVisible, duration)
    }

    override fun onFocusChanged(hasFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // The superclass runs first, so normal focus handling is done before the event is
        // dispatched.
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect)
        if (hasFocus) {
            uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackEnded)
        }
    }
}
