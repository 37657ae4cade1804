/*
 * Rebuilds the player settings panel as a bitrate-quality picker when clicked. It empties the view
 * group, adds a title through the creator, then lists one styled row per source from the player's
 * tracks and marks the selected one. Choosing a row sets that source on the player and dispatches
 * PlaybackStopped. Focus moves to the first row only if the panel held focus before the click.
 */
package player.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import media.playback.events.VideoPlayer;

import runtime.Intrinsics;

import no.amedia.direktesport.R;

import app.player.events2.PlayerEvent;

import player.config.BitrateQuality;

public final class QualityOptionsClickListener implements View.OnClickListener {


    public final Context context;

    public final VideoPlayer playerSession;
    public final ViewGroup viewGroup;

    public final SettingsContainerSegmentCreator settingsPanel;

    @Override
    public final void onClick(View view) {
        SettingsContainerSegmentCreator creator = settingsPanel;
        Context context = this.context;
        VideoPlayer playerSession = this.playerSession;
        ViewGroup mainViewContainer = viewGroup;
        Intrinsics.f(creator, "this$0");
        Intrinsics.f(context, "$context");
        Intrinsics.f(playerSession, "$playerSession");
        Intrinsics.f(mainViewContainer, "$mainViewContainer");
        // Read before the group is cleared, because once all children are removed there is no
        // focused child left to find.
        boolean hasFocus = mainViewContainer.getFocusedChild() != null;
        viewGroup.removeAllViews();
        // Every click builds a new container; nothing from a previous menu is reused.
        LinearLayout mainSettingsContainer = new LinearLayout(context);
        mainSettingsContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.player_settings_background));
        // Dividers are drawn only between rows.
        mainSettingsContainer.setOrientation(LinearLayout.VERTICAL);
        mainSettingsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mainSettingsContainer.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.player_settings_divider_padded));
        // The width comes from a fixed dimension resource.
        mainSettingsContainer.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.lib_player_ui_quality_container_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        mainSettingsContainer.setId(R.id.modules_player_ui_creator_settings_container);
        creator.addTitle(R.string.player_quality_selector_title, mainViewContainer, context, playerSession, true);
        // Rows follow the order of getSources, and an empty list leaves the container with no
        // children.
        for (BitrateQuality track : playerSession.getTracks().getSources()) {
            AppCompatTextView view2 = new AppCompatTextView(context);
            creator.makeSelectable(view2);
            view2.setText(track.getLabelResId());
            creator.applyTextPadding(view2);
            // The selected-state value is read again for each row. Only rows that pass this check
            // get the selected style; the rest use the creator's plain text color.
            if (Intrinsics.a(track, playerSession.getTracks().getSelectedState().getValue())) {
                creator.applySelectedStyle(view2);
            } else {
                view2.setTextColor(creator.getTextColor());
            }
            // The handler captures the row's own track and does not rebuild this list, so the
            // highlighted row stays as drawn until the menu is built again.
            view2.setOnClickListener(v -> {
                playerSession.getTracks().setSource(track);
                playerSession.getEvents().dispatch(PlayerEvent.PlaybackStopped.INSTANCE);
            });
            mainSettingsContainer.addView(view2);
        }
        viewGroup.addView(mainSettingsContainer);
        // The child-count check keeps requestFocus from running on a missing child when there are
        // no sources.
        if (hasFocus && mainSettingsContainer.getChildCount() > 0) {
            mainSettingsContainer.getChildAt(0).requestFocus();
        }
    }

    public QualityOptionsClickListener(SettingsContainerSegmentCreator settingsPanel, ViewGroup viewGroup, Context context, VideoPlayer playerSession) {
        this.settingsPanel = settingsPanel;
        this.context = context;
        this.playerSession = playerSession;
        this.viewGroup = viewGroup;
    }
}
