/*
 * Touch listener that returns false for each event, so the view's own onTouchEvent still handles
 * the touch.
 */
package app.tv.guide;

import android.view.MotionEvent;
import android.view.View;

import no.tv2.android.epg.ui.tv.TvProgramGrid;

public final class TvProgramGridTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View it, MotionEvent motionEvent) {
        int none = TvProgramGrid.NONE;
        // Never consumes the touch event.
        return false;
    }
}
