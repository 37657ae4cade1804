/*
 * Inflates the end-of-playback poster, attaches it to a parent, and binds its buttons, button row
 * and list. bind() checks the four children in nested order, tracking the current ID so the
 * exception names the first one missing, and requires the root itself to be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;
import no.tv2.android.ui.customview.Tv2Button;

/**
 * Views of R.layout.view_player_end_poster: the recommendation list and the close / go-home
 * buttons shown when playback ends.
 */
public final class EndPosterBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind() casts the root view to one.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Tv2Button btnClose;

    @NonNull
    public final Tv2Button btnGoHome;

    @NonNull
    public final LinearLayout distributorCatchupButtons;

    /**
     * Bound from the ID player_end_poster_list_posters, so the field name does not match its ID.
     */
    @NonNull
    public final RecyclerView playerSyvaVelList;

    private EndPosterBinding(@NonNull LinearLayout root, @NonNull Tv2Button btnClose, @NonNull Tv2Button btnGoHome,
            @NonNull LinearLayout distributorCatchupButtons, @NonNull RecyclerView playerSyvaVelList) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnGoHome = btnGoHome;
        this.distributorCatchupButtons = distributorCatchupButtons;
        this.playerSyvaVelList = playerSyvaVelList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /** Inflates the layout and adds it to parent. */
    @NonNull
    public static EndPosterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching so parent's layout parameters apply, then added explicitly on
        // the next line; unlike the other inflate methods here, it always attaches.
        View root = inflater.inflate(R.layout.view_player_end_poster, parent, false);
        parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static EndPosterBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a failure it still holds the ID that was not
        // found.
        int id = R.id.btn_close;
        Tv2Button btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = R.id.btn_go_home;
            Tv2Button btnGoHome = ViewBindings.findChildViewById(rootView, id);
            if (btnGoHome != null) {
                id = R.id.distributor_catchup_buttons;
                LinearLayout distributorCatchupButtons = ViewBindings.findChildViewById(rootView, id);
                if (distributorCatchupButtons != null) {
                    id = R.id.player_end_poster_list_posters;
                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        // The cast needs rootView to be a LinearLayout; any other root type throws
                        // ClassCastException even when all children are present.
                        return new EndPosterBinding((LinearLayout) rootView, btnClose, btnGoHome,
                                distributorCatchupButtons, list);
                    }
                }
            }
        }
        // Reached from any failed nested check; for example, if the close button is missing, id is
        // still R.id.btn_close.
        String missingId = rootView.getResources().getResourceName(id);
        // The name returned by getResourceName is appended to the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
