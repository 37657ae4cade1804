/*
 * Routes a view click to one of two actions chosen by mode. Mode 0 hands the stored call-to-action
 * to the play header's listener. Any other mode invokes the stored function with true and then
 * hides the continue-watching view. Target and argument are kept as Object and cast on every
 * click, so they must match the mode or the click throws ClassCastException.
 */
package app.detail2;

import android.view.View;

import app.content5.CallToAction;
import hh.l_2;
import no.tv2.android.ai.ui.phone.detail.PlayHeaderView;
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator;

public final class CallToActionClickListener implements View.OnClickListener {
    public final Object argument;
    public final int mode;
    public final Object target;

    public CallToActionClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        // Any mode other than 0 takes the default branch, so mode 1 and mode 7 behave the same.
        switch (this.mode) {
            case 0: {
                PlayHeaderView playHeaderView = (PlayHeaderView) this.target;
                CallToAction callToAction = (CallToAction) this.argument;
                PlayHeaderView.Listener listener = playHeaderView.listener;
                // A header with no listener set swallows the click.
                if (listener != null) {
                    listener.onCallToActionClicked(callToAction);
                }
                return;
            }
            default:
                l_2 function1 = (l_2) this.target;
                PlayerContinueWatchingCreator.PlayerContinueWatching playerContinueWatching = (PlayerContinueWatchingCreator.PlayerContinueWatching) this.argument;
                // The callback runs before the view is hidden, so at that moment the view is still
                // visible.
                function1.invoke(Boolean.TRUE);
                playerContinueWatching.setVisibility(View.GONE);
        }
    }
}
