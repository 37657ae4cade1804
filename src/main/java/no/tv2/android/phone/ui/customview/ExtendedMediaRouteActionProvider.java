/*
 * Extends the media route action provider so that, after the inherited behaviour of h(), an
 * attached listener causes the main activity to show its cast introduction.
 */
package no.tv2.android.phone.ui.customview;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteActionProvider;

import callbacks.CastClickListener;

import no.tv2.android.phone.ui.main.MainActivity;

import checks.NullChecks;

/**
 * Media route action provider that lets the main activity react when its default action runs.
 */
public class ExtendedMediaRouteActionProvider extends MediaRouteActionProvider {

    /**
     * Optional; when null, h() only runs the inherited logic.
     */
    public ActionListener listener;

    public interface ActionListener {
    }

    public ExtendedMediaRouteActionProvider(Context context) {
        super(context);
    }


    @Override
    public final void h() {
        super.h();

        ActionListener listener = this.listener;
        if (listener != null) {
            b();
            // The listener must be a CastClickListener whose activity is a MainActivity, or these
            // casts throw ClassCastException.
            MainActivity activity = (MainActivity) ((CastClickListener) listener).activity;
            int requestCode = MainActivity.NO_VALUE;
            NullChecks.checkParameter(activity, "this$0");
            activity.showCastIntroduction();
        }
    }
}
