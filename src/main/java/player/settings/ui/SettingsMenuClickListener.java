/*
 * Click handler that forwards its captured context, view group and player session to the creator's
 * populateSettings, so the creator decides what the group shows.
 */
package player.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import media.playback.events.VideoPlayer;

import runtime.Intrinsics;

public final class SettingsMenuClickListener implements View.OnClickListener {


    public final Context context;

    public final VideoPlayer playerSession;
    public final ViewGroup viewGroup;

    public final SettingsContainerSegmentCreator settingsPanel;

    @Override
    public final void onClick(View view) {
        SettingsContainerSegmentCreator creator = settingsPanel;
        Context context = this.context;
        VideoPlayer playerSession = this.playerSession;
        ViewGroup viewGroup = this.viewGroup;
        Intrinsics.f(creator, "this$0");
        Intrinsics.f(context, "$context");
        Intrinsics.f(playerSession, "$playerSession");
        Intrinsics.f(viewGroup, "$viewGroup");
        creator.populateSettings(context, viewGroup, playerSession);
    }

    /**
     * The parameter order is panel, view group, context, player, which differs from the field
     * order. The quality and subtitle listeners take their arguments in the same order.
     */
    public SettingsMenuClickListener(SettingsContainerSegmentCreator settingsPanel, ViewGroup viewGroup, Context context, VideoPlayer playerSession) {
        this.settingsPanel = settingsPanel;
        this.context = context;
        this.playerSession = playerSession;
        this.viewGroup = viewGroup;
    }
}
