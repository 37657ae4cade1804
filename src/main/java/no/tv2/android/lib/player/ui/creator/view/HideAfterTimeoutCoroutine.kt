package no.tv2.android.lib.player.ui.creator.view

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.amedia.direktesport.R

/**
 * Waits 1000 ms, then launches on Dispatchers.Main to fade both seek buttons and hide the view. If
 * the scope is cancelled first, nothing is hidden.
 */
suspend fun CoroutineScope.hideAfterTimeout(playerUIGestureControlsView: PlayerUIGestureControlsView) {
    delay(1000L)

    launch(Dispatchers.Main) {
        playerUIGestureControlsView.findViewById<ImageView>(R.id.rewindButton).animate().alpha(0F).setDuration(200L)
        playerUIGestureControlsView.findViewById<ImageView>(R.id.fastForwardButton).animate().alpha(0F).setDuration(200L)
        playerUIGestureControlsView.visibility = View.GONE
    }
}
