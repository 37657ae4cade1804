package app.epg2;

import android.view.MotionEvent;
import android.view.View;

import no.tv2.android.epg.ui.phone.PhoneProgramGrid;

/**
 * Touch listener that clears the grid's scrolled row reference.
 */
public final class ProgramGridTouchListener implements View.OnTouchListener {
    public final PhoneProgramGrid grid;

    public ProgramGridTouchListener(PhoneProgramGrid grid) { this.grid = grid; }

    /** Clears the scrolled row reference without consuming the event. */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The reset happens on every touch event, including moves and ups.
        this.grid.scrolledRow = null;
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs.
        return false;
    }
}
