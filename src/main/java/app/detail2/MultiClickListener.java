/*
 * Click listener that serves several unrelated buttons. It picks the action by kind and casts
 * first and second to whatever that action needs, so the creator must pair each kind with matching
 * objects or the click fails with a ClassCastException. Kind 0 rates phone detail content thumbs
 * down, kind 1 rates TV detail content thumbs up, kind 2 switches the player's bitrate quality,
 * and any other kind selects a profile.
 */
package app.detail2;

import android.view.View;
import app.content5.Content;
import app.player.events2.PlayerEvent;
import auth.profiles.select.ProfileListItem;
import media.playback.events.VideoPlayer;
import player.config.BitrateQuality;
import player.settings.ui.SettingsContainerSegmentCreator;
import profile3.UserProfile;
import runtime.Intrinsics;
import app.detail.tv.TvDetailFragment;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final void onClick(View view) {
        PhoneDetailFragment fragment;
        androidx.appcompat.app.b_2 dialog;
        switch (this.kind) {
            case 0: {
                fragment = (PhoneDetailFragment) this.first;
                dialog = (androidx.appcompat.app.b_2) this.second;
                PhoneDetailFragment.Companion companion = PhoneDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // The rating is sent before the dialog is dismissed, the same order case 1 uses.
                fragment.rateContent(Content.ThumbsRating.DOWN);
                dialog.dismiss();
                break;
            }
            case 1: {
                TvDetailFragment tvFragment = (TvDetailFragment) this.first;
                dialog = (androidx.appcompat.app.b_2) this.second;
                TvDetailFragment.Companion companion = TvDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(tvFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                tvFragment.submitRating(Content.ThumbsRating.UP);
                dialog.dismiss();
                break;
            }
            case 2: {
                VideoPlayer playerSession = (VideoPlayer) this.first;
                BitrateQuality quality = (BitrateQuality) this.second;
                int viewType = SettingsContainerSegmentCreator.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(playerSession, "$playerSession");
                Intrinsics.checkNotNullParameter(quality, "$quality");
                // The quality change and the PlaybackStopped event both go through the same player
                // session, with the event emitted after the change.
                playerSession.getTracks().selectQuality(quality);
                playerSession.getEvents().emit(PlayerEvent.PlaybackStopped.INSTANCE);
                break;
            }
            // Reached by any kind other than 0, 1 or 2, such as 3 or -1. A mistyped kind therefore
            // ends up here and fails on the cast to ProfileListItem unless first happens to be
            // one.
            default: {
                ProfileListItem profileListItem = (ProfileListItem) this.first;
                UserProfile.Profile profileItem = (UserProfile.Profile) this.second;
                int viewType = ProfileListItem.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(profileListItem, "this$0");
                Intrinsics.checkNotNullParameter(profileItem, "$profileItem");
                // The profile choice is forwarded to the listener the list item holds; this case
                // dismisses nothing itself.
                profileListItem.listener.onProfileSelected(profileItem);
            }
        }

    }
}
