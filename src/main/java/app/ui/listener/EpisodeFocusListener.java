/*
 * Forwards a focused episode card to the leanback row listener, using the holder stored at
 * construction for both the item and row view holder slots.
 */
package app.ui.listener;

import android.view.View;

import androidx.leanback.widget.RowPresenter;

import app.season.state.ListItem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only focus gain matters. The holder, episode and row go to the holder's item selected listener, and focus loss does
 * nothing.
 */
public final class EpisodeFocusListener implements View.OnFocusChangeListener {
    public final BindingRowPresenter.BindingViewHolder holder;
    public final ListItem.EpisodeItem episode;
    public final EventItemRow row;

    public EpisodeFocusListener(BindingRowPresenter.BindingViewHolder bindingViewHolder, ListItem.EpisodeItem episodeItem, EventItemRow eventItemRow) {
        this.holder = bindingViewHolder;
        this.episode = episodeItem;
        this.row = eventItemRow;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RowPresenter.ViewHolder viewHolder = this.holder;
        ListItem.EpisodeItem episodeItem = this.episode;
        EventItemRow eventItemRow = this.row;
        // These checks run on every focus change, so a null field throws even when focus is being
        // lost.
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(episodeItem, "$episode");
        Intrinsics.checkNotNullParameter(eventItemRow, "$row");
        if (hasFocus) {
            // The episode is passed as the selected item and the row as the row.
            viewHolder.getOnItemViewSelectedListener().onItemSelected(viewHolder, episodeItem, viewHolder, eventItemRow);
        }
    }
}
