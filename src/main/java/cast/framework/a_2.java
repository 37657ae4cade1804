package cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The cast buttons set up so far, and which route dialog they open.
 */
public final class a_2 {
    /** Every cast button set up, held weakly so a closed screen's button can go. */
    public static final List<WeakReference<MediaRouteButton>> b = new ArrayList<>();

    private a_2() {
    }

    /**
     * Whether the buttons open the cast framework's own device dialog. The framework here has no
     * dialog of its own, so the media router's default dialog is used.
     */
    public static boolean c(Context context) {
        return false;
    }
}
