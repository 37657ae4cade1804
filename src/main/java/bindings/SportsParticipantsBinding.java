/*
 * Holds references to the participants overlay's views. No lookup happens in this class: whoever
 * builds it finds each view and passes it in. The @NonNull marks are annotations only, so nothing
 * checks them at run time, and every field is set once in the constructor.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.tv.customview.TvButton;

/**
 * Holds the views of tv_view_player_sports_participants, inflated into the participants view
 * itself: the close button, one button and one image per participant, and the countdown text.
 * getRoot returns the participants view.
 */
public final class SportsParticipantsBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so the root is reached only through getRoot.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TvButton btnSportsFeedbackClose;

    @NonNull
    public final TvButton btnSportsParticipant1;

    @NonNull
    public final TvButton btnSportsParticipant2;

    @NonNull
    public final ImageView imageSportsParticipant1;

    @NonNull
    public final ImageView imageSportsParticipant2;

    @NonNull
    public final Tv2TextView playerSportsFeedbackCountdown;

    /**
     * Arguments are stored exactly as given. Swapping the two participant buttons, or the two
     * images, still compiles because they share a type, but it silently exchanges them.
     */
    public SportsParticipantsBinding(@NonNull View rootView, @NonNull TvButton btnSportsFeedbackClose,
            @NonNull TvButton btnSportsParticipant1, @NonNull TvButton btnSportsParticipant2,
            @NonNull ImageView imageSportsParticipant1, @NonNull ImageView imageSportsParticipant2,
            @NonNull Tv2TextView playerSportsFeedbackCountdown) {
        this.rootView = rootView;
        this.btnSportsFeedbackClose = btnSportsFeedbackClose;
        this.btnSportsParticipant1 = btnSportsParticipant1;
        this.btnSportsParticipant2 = btnSportsParticipant2;
        this.imageSportsParticipant1 = imageSportsParticipant1;
        this.imageSportsParticipant2 = imageSportsParticipant2;
        this.playerSportsFeedbackCountdown = playerSportsFeedbackCountdown;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
