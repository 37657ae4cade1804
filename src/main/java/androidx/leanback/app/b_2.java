package androidx.leanback.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * The background manager of an activity, under its short name: b() gets the one of the activity,
 * f() fills the background with a color and g() shows a drawable.
 */
public final class b_2 {
    private final BackgroundManager manager;

    private b_2(BackgroundManager manager) {
        this.manager = manager;
    }

    /** The background manager of the activity (one per activity). */
    public static b_2 b(Activity activity) {
        return new b_2(BackgroundManager.getInstance(activity));
    }

    /** Sets the background to a solid color. */
    public void f(int color) {
        manager.setColor(color);
    }

    /** Sets the background to a drawable. */
    public void g(Drawable drawable) {
        manager.setDrawable(drawable);
    }
}
