package androidx.leanback.app;

import android.view.ViewGroup;

/**
 * A progress bar manager under its short name: a is the delay before the bar shows (ms), b the
 * view the bar is added to; b() shows the bar after that delay and a() hides it.
 */
public final class h_2 {
    private final ProgressBarManager manager = new ProgressBarManager();

    public long a = manager.getInitialDelay();

    public ViewGroup b;

    /** Hides the bar, or cancels a show still waiting for its delay. */
    public void a() {
        manager.hide();
    }

    /** Shows the bar in b once the delay a has passed. */
    public void b() {
        manager.setInitialDelay(a);
        manager.setRootView(b);
        manager.show();
    }
}
