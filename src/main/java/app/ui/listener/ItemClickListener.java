/*
 * Handles a click in one of three ways picked by kind, ignoring the clicked view. Kind 0 forwards
 * an episode row to its holder's click listener when the episode can start. Kind 1 performs a
 * companion button's action on the player session and announces it. Any other kind calls
 * setTermsVisibility with false on a fragment's binding.
 */
package app.ui.listener;

import android.view.View;

import androidx.leanback.widget.RowPresenter;

import app.bindings.seldenix.TvSeldenixBinding;
import app.injection.player.TvSeldenixFragment;
import app.player.controls.PlayerControlsButtonCreator;
import app.player.events2.PlayerEvent;
import app.season.state.ListItem;
import player.ui3.PlayerUiSession;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final Object argument;
    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                // Unlike HolderClickListener, kind 0 here holds the row as target and the holder
                // as argument.
                EventItemRow eventItemRow = (EventItemRow) target;
                RowPresenter.ViewHolder viewHolder = (BindingRowPresenter.BindingViewHolder) argument;
                Intrinsics.checkNotNullParameter(eventItemRow, "$item");
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                // The row's item must be a ListItem.EpisodeItem or the cast throws. A click is
                // forwarded only when the episode is not loading, is published and is not playing.
                // For example, published true, playing false and loading false forwards, while a
                // loading or already playing episode does nothing.
                if (!((ListItem.EpisodeItem) eventItemRow.item).playbackState.getLoading()) {
                    ListItem.EpisodeItem episodeItem = (ListItem.EpisodeItem) eventItemRow.item;
                    if (!(!episodeItem.published || episodeItem.playbackState.getPlaying())) {
                        viewHolder.getOnItemViewClickedListener().onItemClicked(viewHolder, eventItemRow, viewHolder, eventItemRow);
                        return;
                    }
                    return;
                }
                return;

            case 1:
                PlayerControlsButtonCreator.CompanionButtonCreator companionButtonCreator = (PlayerControlsButtonCreator.CompanionButtonCreator) target;
                PlayerUiSession playerUiSession = (PlayerUiSession) argument;
                int i = PlayerControlsButtonCreator.CompanionButtonCreator.stable;
                Intrinsics.checkNotNullParameter(companionButtonCreator, "this$0");
                Intrinsics.checkNotNullParameter(playerUiSession, "$uiSession");
                // The action runs before the custom event with the button's event name is emitted.
                playerUiSession.playerSession.perform(companionButtonCreator.action);
                playerUiSession.events.emit(new PlayerEvent.SimpleCustomEvent(companionButtonCreator.eventName));
                return;

            default:
                TvSeldenixFragment tvSeldenixFragment = (TvSeldenixFragment) target;
                TvSeldenixBinding binding = (TvSeldenixBinding) argument;
                TvSeldenixFragment.Companion companion = TvSeldenixFragment.Companion;
                Intrinsics.checkNotNullParameter(tvSeldenixFragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                TvSeldenixFragment.setTermsVisibility(binding, false);

        }
    }
}
