package r0;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Hides and shows the system bars of a window (the form for devices before Android O). x() hides
 * them, E() lets a swipe bring them back for a moment, F() shows them again.
 */
public class f1_2 {
    protected final WindowInsetsControllerCompat controller;

    public f1_2(Window window, View view) {
        this.controller = new WindowInsetsControllerCompat(window, view);
    }

    public void x() {
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    public void E() {
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public void F() {
        controller.show(WindowInsetsCompat.Type.systemBars());
    }
}
