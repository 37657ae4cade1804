package r0;

import android.view.Window;

/** The system bar controller for Android R and later, which works on the window's decor view. */
public class h1 extends f1_2 {
    public h1(Window window) {
        super(window, window.getDecorView());
    }
}
