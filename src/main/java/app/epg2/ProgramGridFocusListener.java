package app.epg2;

import android.view.View;
import android.view.ViewTreeObserver;

import no.tv2.android.epg.ui.common.ProgramTableAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import no.tv2.android.epg.ui.phone.PhoneProgramGrid;

/**
 * Global focus change listener that forwards focus events
 * to all registered adapter focus listeners.
 */
public final class ProgramGridFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final PhoneProgramGrid grid;

    public ProgramGridFocusListener(PhoneProgramGrid grid) { this.grid = grid; }

    /** Broadcasts the focus change to all adapter focus listeners. */
    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // The adapter is read on each event, so one set after registration is still reached.
        ProgramTableAdapter ad = this.grid.adapter;
        // With no adapter or no list, the focus change is dropped silently.
        if (ad != null) {
            ArrayList<ViewTreeObserver.OnGlobalFocusChangeListener> listeners = ad.getFocusListeners();
            if (listeners != null) {
                Iterator<ViewTreeObserver.OnGlobalFocusChangeListener> iterator = listeners.iterator();
                // Listeners run in list order with the same views; one that throws stops the rest.
                while (iterator.hasNext())
                    iterator.next().onGlobalFocusChanged(oldFocus, newFocus);
            }
        }
    }
}
