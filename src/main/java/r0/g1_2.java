package r0;

import android.view.View;
import android.view.Window;

/** The system bar controller for Android O up to R. */
public class g1_2 extends f1_2 {
    public g1_2(Window window, View view) {
        super(window, view);
    }
}
