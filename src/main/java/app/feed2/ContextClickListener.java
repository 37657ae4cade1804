/*
 * Keeps two captured objects whose roles change with actionType. first is a view holder in cases 0
 * and 1, an EPG item in case 2 and a dialog in the default branch. Each branch casts both objects
 * on click, then toggles card playback, reports an episode click, starts a channel from a
 * program's air time, or dismisses a dialog and sends a delete confirmation event.
 */
package app.feed2;

import android.view.View;
import app.detail2.EpisodeCompactViewHolder;
import app.profile.edit.ProfileEditEvent;
import app.profiles.edit.DeleteConfirmListener;
import app.profiles.edit.ProfileEditFragment;
import viewmodel3.StateViewModel;
import app.season.state.ListItem;
import app.startover.PlayChannelById;
import app.startover.StartOverViewModel;
import coroutines.CoroutineBuilders;
import prirovex.TvStartOverFragment;
import java.time.OffsetDateTime;
import no.tv2.android.lib.data.sumo.EpgItem;
import runtime.Intrinsics;

// Click handler with two captured objects; actionType selects what a click does.
public final class ContextClickListener implements View.OnClickListener {
    /**
     * Values 0 to 2 have their own cases, and any other value takes the dialog branch.
     */
    public final int actionType;
    public final Object first;
    public final Object second;

    /**
     * Takes actionType first, unlike the single-target listeners in this package.
     */
    public ContextClickListener(int actionType, Object first, Object second) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CardAdapter.CardViewHolder cardViewHolder = (CardAdapter.CardViewHolder) this.first;
                CardAdapter cardAdapter = (CardAdapter) this.second;
                Intrinsics.f(cardViewHolder, "this$0");
                Intrinsics.f(cardAdapter, "this$1");
                // Only reacts while the overlay is at least partly visible.
                if (cardViewHolder.binding.overlay.getAlpha() > 0.0F) {
                    cardAdapter.playerController.togglePlayback();
                }
                return;
            case 1:
                EpisodeCompactViewHolder episodeCompactViewHolder = (EpisodeCompactViewHolder)
                        this.first;
                ListItem.EpisodeItem episodeItem = (ListItem.EpisodeItem) this.second;
                int defaultProgress = EpisodeCompactViewHolder.DEFAULT_PROGRESS;
                Intrinsics.f(episodeCompactViewHolder, "this$0");
                Intrinsics.f(episodeItem, "$episode");
                // The episode passed on is the one captured at construction, not one read back
                // from the holder.
                episodeCompactViewHolder.episodesListener.onEpisodeClicked(episodeItem);
                return;
            case 2:
                EpgItem epgItem = (EpgItem) this.first;
                TvStartOverFragment.ProgramPresenter programPresenter =
                        (TvStartOverFragment.ProgramPresenter) this.second;
                Intrinsics.f(epgItem, "$epgItem");
                Intrinsics.f(programPresenter, "this$0");
                long channelId = epgItem.getChannelId();
                StartOverViewModel startOverViewModel = programPresenter.viewModel;
                OffsetDateTime airTime = epgItem.getAirTime();
                // getClass() is called only for its effect: a null view model throws
                // NullPointerException here, before anything is launched.
                startOverViewModel.getClass();
                Intrinsics.f(airTime, "airTime");
                // Channel id and air time come from the captured EPG item at click time; they go
                // into a PlayChannelById, which is passed to CoroutineBuilders.launch together
                // with a value derived from the view model.
                CoroutineBuilders.launch(
                        androidx.activity.m_2.m(startOverViewModel),
                        null,
                        null,
                        new PlayChannelById(startOverViewModel, channelId, airTime, null),
                        3);
                return;
            default:
                androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) this.first;
                ProfileEditFragment profileEditFragment = (ProfileEditFragment) this.second;
                ProfileEditFragment.Companion companion = ProfileEditFragment.companion;
                Intrinsics.f(alertDialog, "$alertDialog");
                Intrinsics.f(profileEditFragment, "this$0");
                // The dialog is dismissed before viewModel is checked, so it closes even when
                // viewModel is null and the branch then ends in throw null.
                alertDialog.dismiss();
                StateViewModel stateViewModel = profileEditFragment.viewModel;
                if (stateViewModel == null) {
                    Intrinsics.m("viewModel");
                    throw null;
                }
                stateViewModel.onEvent(
                        new ProfileEditEvent.ClickDeleteConfirmation(
                                new DeleteConfirmListener(profileEditFragment)));
                return;
        }
    }
}
