/*
 * Sends PlaybackEnded through the owner's UI event manager whenever the watched view's focus
 * changes.
 */
package app.player.ui3;

import android.view.View;

import app.services.PlayerUiEvent;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final PlayerBackButtonCreator owner;

    public FocusChangeListener(PlayerBackButtonCreator playerBackButtonCreator) {
        this.owner = playerBackButtonCreator;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is not read, so both gaining and losing focus dispatch the event.
        owner.getUiEventManager().dispatchEvent(PlayerUiEvent.PlaybackEnded.INSTANCE);
    }
}
