package renvator;

import android.view.KeyEvent;
import android.view.View;

import no.tv2.android.player.tv.ui.creator.features.TvPlayerPrePostNormeFenView;
import databinding.PrePostSponsAdsBinding;

public final class RenvaTorKeyListener implements View.OnKeyListener {
    public final PrePostSponsAdsBinding controller;
    public final TvPlayerPrePostNormeFenView adsView;

    public RenvaTorKeyListener(PrePostSponsAdsBinding prePostNormeFenBinding, TvPlayerPrePostNormeFenView mainView) {
        this.controller = prePostNormeFenBinding;
        this.adsView = mainView;
    }

    // Reacts to key-down of DPAD_UP, or any key-down while the sponsor view is fully transparent.
    @Override
    public final boolean onKey(View v, int keycode, KeyEvent keyevent) {
        PrePostSponsAdsBinding sponsorView = this.controller;
        TvPlayerPrePostNormeFenView mainView = this.adsView;
        // Key-up events are never handled. While the sponsor
        // view is visible, only DPAD_UP toggles.
        if (keyevent.getAction() != KeyEvent.ACTION_DOWN || (keycode != KeyEvent.KEYCODE_DPAD_UP && sponsorView.btnPlay.getAlpha() != 0.0f)) {
            return false;
        }
        mainView.toggleButton();
        // Returning true consumes the key, so the event is not passed on.
        return true;
    }
}
