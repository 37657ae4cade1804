/*
 * Binds the views of the sports feedback prompt from a root the caller has already inflated: the
 * close button, the easy, neutral and difficult answer buttons, and the countdown text. There is
 * no inflate here. bind looks the five views up in a fixed order, throws for the first one
 * missing, and keeps the given root for getRoot. All fields are final, so the binding stays tied
 * to that one root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for tv_view_player_sports_feedback: the sports feedback prompt's close, easy, neutral and difficult buttons
 * and the countdown text.
 */
public final class SportsFeedbackBinding implements ViewBinding {
    @NonNull
    public final View root;
    /**
     * The four buttons are held as plain View, so the layout may use any view type for them.
     */
    @NonNull
    public final View btnSportsFeedbackClose;
    @NonNull
    public final View btnSportsFeedbackEasy;
    @NonNull
    public final View btnSportsFeedbackNeutral;
    @NonNull
    public final View btnSportsFeedbackDifficult;
    /**
     * The only child with a specific type; it must be a TextView or the lookup in bind throws
     * ClassCastException.
     */
    @NonNull
    public final TextView playerSportsFeedbackCountdown;

    private SportsFeedbackBinding(@NonNull View root, @NonNull View btnSportsFeedbackClose, @NonNull View btnSportsFeedbackEasy, @NonNull View btnSportsFeedbackNeutral, @NonNull View btnSportsFeedbackDifficult, @NonNull TextView playerSportsFeedbackCountdown) {
        this.root = root;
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

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static SportsFeedbackBinding bind(@NonNull View root) {
        // Lookups run close, easy, neutral, difficult, then countdown; if easy and countdown are
        // both missing, the exception names btn_sports_feedback_easy because checking stops at the
        // first failure.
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
        // Each lookup searches below root, not root itself, so root cannot stand in for any of
        // these views.
        TextView playerSportsFeedbackCountdown = ViewBindings.findChildViewById(root, R.id.player_sports_feedback_countdown);
        if (playerSportsFeedbackCountdown == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.player_sports_feedback_countdown));
        }
        return new SportsFeedbackBinding(root, btnSportsFeedbackClose, btnSportsFeedbackEasy, btnSportsFeedbackNeutral, btnSportsFeedbackDifficult, playerSportsFeedbackCountdown);
    }
}
