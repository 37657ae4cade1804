/*
 * Looks up the sports participants views under a given parent and holds them as non-null fields.
 * inflate merges the layout into the parent and binds the parent itself, so that parent becomes
 * the root. bind checks the seven ids in order and throws at the first one not found. The
 * container, close button and countdown use the same ids as the sports feedback binding, so both
 * bindings reach those three views through the same R.id values.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Binding for the phone player's sports participants prompt: the container, the close button, one
 * button and one image per participant, and the countdown text.
 */
public final class ViewPlayerSportsParticipantsBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final LinearLayout playerSportsFeedbackContainer;
    @NonNull
    public final View btnSportsFeedbackClose;
    @NonNull
    public final Button btnSportsParticipant1;
    @NonNull
    public final Button btnSportsParticipant2;
    /**
     * bind requires both images as well as both buttons, so a layout showing a single participant
     * still has to contain all four views.
     */
    @NonNull
    public final ImageView imageSportsParticipant1;
    @NonNull
    public final ImageView imageSportsParticipant2;
    @NonNull
    public final TextView playerSportsFeedbackCountdown;

    /**
     * Called only from bind after each of the seven lookups returned a view.
     */
    private ViewPlayerSportsParticipantsBinding(@NonNull View root, @NonNull LinearLayout playerSportsFeedbackContainer, @NonNull View btnSportsFeedbackClose, @NonNull Button btnSportsParticipant1, @NonNull Button btnSportsParticipant2, @NonNull ImageView imageSportsParticipant1, @NonNull ImageView imageSportsParticipant2, @NonNull TextView playerSportsFeedbackCountdown) {
        this.root = root;
        this.playerSportsFeedbackContainer = playerSportsFeedbackContainer;
        this.btnSportsFeedbackClose = btnSportsFeedbackClose;
        this.btnSportsParticipant1 = btnSportsParticipant1;
        this.btnSportsParticipant2 = btnSportsParticipant2;
        this.imageSportsParticipant1 = imageSportsParticipant1;
        this.imageSportsParticipant2 = imageSportsParticipant2;
        this.playerSportsFeedbackCountdown = playerSportsFeedbackCountdown;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout into parent, which becomes the root. */
    @NonNull
    public static ViewPlayerSportsParticipantsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, which is why bind then runs on
        // parent.
        inflater.inflate(R.layout.view_player_sports_participants, parent);
        // Lookups search all of parent's descendants, so a view with a matching id already inside
        // parent can be found instead of the newly inflated one when it comes earlier among the
        // children.
        return bind(parent);
    }

    /** Throws NullPointerException naming the first missing view. */
    @NonNull
    public static ViewPlayerSportsParticipantsBinding bind(@NonNull View root) {
        // Lookups run in this order, and each throws at once with its own id in the message.
        LinearLayout playerSportsFeedbackContainer = ViewBindings.findChildViewById(root, R.id.player_sports_feedback_container);
        if (playerSportsFeedbackContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.player_sports_feedback_container));
        }
        View btnSportsFeedbackClose = ViewBindings.findChildViewById(root, R.id.btn_sports_feedback_close);
        if (btnSportsFeedbackClose == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_feedback_close));
        }
        // The result is cast to Button at this assignment, unlike the View-typed close button, so
        // a non-Button with this id throws ClassCastException rather than NullPointerException.
        Button btnSportsParticipant1 = ViewBindings.findChildViewById(root, R.id.btn_sports_participant_1);
        if (btnSportsParticipant1 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_participant_1));
        }
        Button btnSportsParticipant2 = ViewBindings.findChildViewById(root, R.id.btn_sports_participant_2);
        if (btnSportsParticipant2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.btn_sports_participant_2));
        }
        ImageView imageSportsParticipant1 = ViewBindings.findChildViewById(root, R.id.image_sports_participant_1);
        if (imageSportsParticipant1 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.image_sports_participant_1));
        }
        // For example, if image_sports_participant_2 is absent, the container, the close button,
        // both buttons and the first image pass, then this throws naming
        // image_sports_participant_2, and the countdown is never looked up.
        ImageView imageSportsParticipant2 = ViewBindings.findChildViewById(root, R.id.image_sports_participant_2);
        if (imageSportsParticipant2 == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.image_sports_participant_2));
        }
        TextView playerSportsFeedbackCountdown = ViewBindings.findChildViewById(root, R.id.player_sports_feedback_countdown);
        if (playerSportsFeedbackCountdown == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.player_sports_feedback_countdown));
        }
        // root is stored as given, so after inflate getRoot returns the caller's parent.
        return new ViewPlayerSportsParticipantsBinding(root, playerSportsFeedbackContainer, btnSportsFeedbackClose, btnSportsParticipant1, btnSportsParticipant2, imageSportsParticipant1, imageSportsParticipant2, playerSportsFeedbackCountdown);
    }
}
