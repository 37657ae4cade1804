/*
 * Binds the start-over header: inflate() builds it unattached and adds it to the parent only when
 * a parent is given and attaching is asked. bind() then looks up six views by id, stopping at the
 * first one missing, and casts them into the typed fields. The constructor is private, so
 * instances come only through bind().
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;

/**
 * Binds the start-over header: channel logo, title, the two play buttons in their layout, and the
 * flow that lines up call-to-action buttons added at run time.
 */
public final class StartOverHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextView title;
    @NonNull
    public final View layoutPlay;
    @NonNull
    public final View playFromNow;
    @NonNull
    public final View playFromStart;
    @NonNull
    public final Flow frameActionsFlow;

    private StartOverHeaderBinding(@NonNull ConstraintLayout root, @NonNull ImageView logo, @NonNull TextView title,
                                   @NonNull View layoutPlay, @NonNull View playFromNow, @NonNull View playFromStart,
                                   @NonNull Flow frameActionsFlow) {
        this.root = root;
        this.logo = logo;
        this.title = title;
        this.layoutPlay = layoutPlay;
        this.playFromNow = playFromNow;
        this.playFromStart = playFromStart;
        this.frameActionsFlow = frameActionsFlow;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static StartOverHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_startover_header, parent, false);
        // With a null parent the view stays unattached even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** The first view not found is named in the exception. */
    @NonNull
    public static StartOverHeaderBinding bind(@NonNull View rootView) {
        // The array order is the index order read below, logo at 0 through frame_actions_flow at
        // 5. A new view must be added here and at the same index in the constructor call.
        int[] ids = {R.id.logo, R.id.title, R.id.layout_play, R.id.play_from_now, R.id.play_from_start,
                R.id.frame_actions_flow};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            // Stops at the first null. For example, if play_from_now (index 3) is missing, the
            // first three were found and the message names play_from_now.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
        }
        // A view of the wrong class fails here with a ClassCastException, not the
        // NullPointerException above.
        return new StartOverHeaderBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1],
                views[2], views[3], views[4], (Flow) views[5]);
    }
}
