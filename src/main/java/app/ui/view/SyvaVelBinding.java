package app.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ui.customview.Tv2Button;

/**
 * Holds the views of the phone end poster, inflated into the poster view itself: the close and
 * go-home buttons, the distributor catch-up buttons and the list of recommended posters. getRoot
 * returns the poster view.
 */
public final class SyvaVelBinding implements ViewBinding {
    private final View rootView;

    public final Tv2Button btnClose;

    public final Tv2Button btnGoHome;

    public final LinearLayout distributorCatchupButtons;

    public final RecyclerView listPosters;

    public SyvaVelBinding(View rootView, Tv2Button btnClose, Tv2Button btnGoHome,
            LinearLayout distributorCatchupButtons, RecyclerView listPosters) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGoHome = btnGoHome;
        this.distributorCatchupButtons = distributorCatchupButtons;
        this.listPosters = listPosters;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
