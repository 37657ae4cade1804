/*
 * Click listener that serves three buttons chosen by kind. Kind 0 rates phone detail content
 * thumbs up and closes its dialog, kind 1 forwards an episode click from the episode list, and any
 * other kind switches the player's subtitle track. first and second are cast for the chosen kind,
 * so mismatched objects fail at click time.
 */
package app.detail2;

import android.view.View;
import app.content5.Content;
import app.player.events2.PlayerEvent;
import app.season.state.ListItem;
import episodes.EpisodeViewHolder;
import media.MediaSubtitleTrack;
import media.playback.events.VideoPlayer;
import player.settings.ui.SettingsContainerSegmentCreator;
import runtime.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PhoneDetailFragment fragment = (PhoneDetailFragment) this.first;
                androidx.appcompat.app.b_2 dialog = (androidx.appcompat.app.b_2) this.second;
                PhoneDetailFragment.Companion companion = PhoneDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                fragment.rateContent(Content.ThumbsRating.UP);
                dialog.dismiss();
                return;
            }
            case 1: {
                ListItem.EpisodeItem episode = (ListItem.EpisodeItem) this.first;
                // second is declared as EpisodeViewHolder but must be a DetailEpisodeViewHolder,
                // or this cast throws.
                EpisodeViewHolder holder = (DetailEpisodeViewHolder) this.second;
                int viewType = DetailEpisodeViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(episode, "$episode");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Clicking the episode that is already playing does nothing; only a non-playing
                // episode reaches the click listener.
                if (!episode.playback.getPlaying()) {
                    holder.episodeClickListener.onEpisodeClick(episode);
                }
                return;
            }
            default: {
                VideoPlayer playerSession = (VideoPlayer) this.first;
                MediaSubtitleTrack track = (MediaSubtitleTrack) this.second;
                int viewType = SettingsContainerSegmentCreator.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(playerSession, "$playerSession");
                // After the new subtitle track is selected, PlaybackStopped is emitted on the same
                // session, as the bitrate case of MultiClickListener does.
                playerSession.getTracks().selectSubtitle(track);
                playerSession.getEvents().emit(PlayerEvent.PlaybackStopped.INSTANCE);
                return;
            }
        }
    }
}
