package databinding;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Holds the views of tv_view_player_stream_info, inflated into the stream info view itself: the
 * close button and the two tables of rows. getRoot returns the stream info view.
 */
public final class StreamInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TvButton closeButton;

    @NonNull
    public final TableLayout tableLeft;

    @NonNull
    public final TableLayout tableRight;

    public StreamInfoBinding(@NonNull View rootView, @NonNull TvButton closeButton,
            @NonNull TableLayout tableLeft, @NonNull TableLayout tableRight) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.tableLeft = tableLeft;
        this.tableRight = tableRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
