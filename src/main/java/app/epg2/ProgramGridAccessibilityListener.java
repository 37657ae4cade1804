/*
 * Relays accessibility on/off changes from the system AccessibilityManager to the listeners held
 * by the grid's adapter. The adapter is read from the grid at each event, not captured, so a
 * replaced adapter takes effect at once; with no adapter or no listener list the event is dropped.
 */
package app.epg2;

import android.view.accessibility.AccessibilityManager;

import no.tv2.android.epg.ui.common.ProgramTableAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import no.tv2.android.epg.ui.phone.PhoneProgramGrid;

/**
 * Accessibility state change listener that forwards state changes
 * to all registered adapter accessibility listeners.
 */
public final class ProgramGridAccessibilityListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final PhoneProgramGrid grid;

    public ProgramGridAccessibilityListener(PhoneProgramGrid grid) { this.grid = grid; }

    /** Broadcasts the accessibility state to all adapter listeners. */
    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        ProgramTableAdapter ad = this.grid.adapter;
        if (ad != null) {
            ArrayList<AccessibilityManager.AccessibilityStateChangeListener> listeners = ad.getAccessibilityListeners();
            if (listeners != null) {
                Iterator<AccessibilityManager.AccessibilityStateChangeListener> iterator = listeners.iterator();
                // Listeners run in list order, each with the same enabled flag.
                while (iterator.hasNext())
                    iterator.next().onAccessibilityStateChanged(enabled);
            }
        }
    }
}
