/*
 * Routes every touch event on the attached view into the stored GestureDetector and returns its
 * result, so the event counts as consumed only when the detector handles it.
 */
package app.timeline;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector2 = this.gestureDetector;
        Intrinsics.checkNotNullParameter(gestureDetector2, "$gestureDetector");
        return gestureDetector2.onTouchEvent(motionEvent);
    }

    public GestureTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
