/*
 * Looks up the sports feedback views under a given parent and holds them as non-null fields.
 * inflate merges the layout's content into the parent and then binds the parent itself, so the
 * root is the caller's view rather than one made by the layout. bind checks each id in order and
 * throws at the first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for view_player_sports_feedback: the sports feedback prompt's close, easy, neutral and difficult buttons
 * and the countdown text.
 */
public final class ViewPlayerSportsFeedbackBinding implements ViewBinding {
    /**
     * The view given to bind; after inflate this is the caller's parent.
     */
    @NonNull
    public final View root;
    @NonNull
    public final LinearLayout playerSportsFeedbackContainer;
    /**
     * Typed as plain View, like the other three buttons, so any view class with this id is
     * accepted.
     */
    @NonNull
    public final View btnSportsFeedbackClose;
    @NonNull
    public final View btnSportsFeedbackEasy;
    @NonNull
    public final View btnSportsFeedbackNeutral;
    @NonNull
    public final View btnSportsFeedbackDifficult;
    @NonNull
    public final TextView playerSportsFeedbackCountdown;

    /**
     * Only bind calls this, after all six lookups succeeded.
     */
    private ViewPlayerSportsFeedbackBinding(@NonNull View root, @NonNull LinearLayout playerSportsFeedbackContainer, @NonNull View btnSportsFeedbackClose, @NonNull View btnSportsFeedbackEasy, @NonNull View btnSportsFeedbackNeutral, @NonNull View btnSportsFeedbackDifficult, @NonNull TextView playerSportsFeedbackCountdown) {
        this.root = root;
        this.playerSportsFeedbackContainer = playerSportsFeedbackContainer;
        this.btnSportsFeedbackClose = btnSportsFeedbackClose;
        this.btnSportsFeedbackEasy = btnSportsFeedbackEasy;
        this.btnSportsFeedbackNeutral = btnSportsFeedbackNeutral;
        this.btnSportsFeedbackDifficult = btnSportsFeedbackDifficult;
        this.playerSportsFeedbackCountdown = playerSportsFeedbackCountdown;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout into parent, which becomes the root. */
    @NonNull
    public static ViewPlayerSportsFeedbackBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, so the layout's views end up among parent's
        // children, where bind(parent) below finds them.
        inflater.inflate(R.layout.view_player_sports_feedback, parent);
        // Because bind searches all of parent's descendants, a view with one of these ids that
        // parent already held can be returned instead of the newly inflated one, if it comes
        // earlier among the children.
        return bind(parent);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static ViewPlayerSportsFeedbackBinding bind(@NonNull View root) {
        // Each lookup throws on its own with its id written out rather than breaking out of a
        // labeled block; the first id not found in this order is the one named.
        LinearLayout playerSportsFeedbackContainer = ViewBindings.findChildViewById(root, R.id.player_sports_feedback_container);
        if (playerSportsFeedbackContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.player_sports_feedback_container));
        }
        View btnSportsFeedbackClose = ViewBindings.findChildViewById(root, R.id.btn_sports_feedback_close);
        if (btnSportsFeedbackClose == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_feedback_close));
        }
        View btnSportsFeedbackEasy = ViewBindings.findChildViewById(root, R.id.btn_sports_feedback_easy);
        if (btnSportsFeedbackEasy == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_feedback_easy));
        }
        View btnSportsFeedbackNeutral = ViewBindings.findChildViewById(root, R.id.btn_sports_feedback_neutral);
        if (btnSportsFeedbackNeutral == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_feedback_neutral));
        }
        View btnSportsFeedbackDifficult = ViewBindings.findChildViewById(root, R.id.btn_sports_feedback_difficult);
        if (btnSportsFeedbackDifficult == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_feedback_difficult));
        }
        // A countdown view that is not a TextView throws ClassCastException at this assignment,
        // not the NullPointerException below.
        TextView playerSportsFeedbackCountdown = ViewBindings.findChildViewById(root, R.id.player_sports_feedback_countdown);
        if (playerSportsFeedbackCountdown == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.player_sports_feedback_countdown));
        }
        // root is kept as given with no cast, since the field is a plain View.
        return new ViewPlayerSportsFeedbackBinding(root, playerSportsFeedbackContainer, btnSportsFeedbackClose, btnSportsFeedbackEasy, btnSportsFeedbackNeutral, btnSportsFeedbackDifficult, playerSportsFeedbackCountdown);
    }
}
