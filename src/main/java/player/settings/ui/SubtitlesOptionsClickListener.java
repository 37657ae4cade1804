/*
 * Replaces the settings panel with a subtitle picker when clicked. After clearing the view group
 * and adding a title through the creator, it builds a padded vertical list and attaches it. The
 * first row is the creator's item for no track, followed by one item per subtitle track in
 * iteration order. Focus moves to the first row when the panel held focus before the click.
 */
package player.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import media.playback.events.VideoPlayer;

import media.MediaSubtitleTrack;

import runtime.Intrinsics;

import java.util.ArrayList;

import no.amedia.direktesport.R;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class SubtitlesOptionsClickListener implements View.OnClickListener {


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
        // Read before removeAllViews, because after clearing there is no child left that could
        // hold focus.
        boolean hasFocus = mainViewContainer.getFocusedChild() != null;
        viewGroup.removeAllViews();
        creator.addTitle(R.string.player_settings_subtitles, mainViewContainer, context, playerSession, true);
        LinearLayout mainSettingsContainer = new LinearLayout(context);
        // The item padding is applied only to the left and right edges of the container, with none
        // at top or bottom.
        int padding = mainSettingsContainer.getContext().getResources().getDimensionPixelSize(R.dimen.lib_player_ui_setting_item_padding);
        mainSettingsContainer.setPadding(padding, 0, padding, 0);
        mainSettingsContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.player_settings_background));
        mainSettingsContainer.setOrientation(LinearLayout.VERTICAL);
        mainSettingsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mainSettingsContainer.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.player_settings_divider));
        mainSettingsContainer.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.lib_player_ui_quality_container_width), ViewGroup.LayoutParams.WRAP_CONTENT));
        mainSettingsContainer.setId(R.id.modules_player_ui_creator_settings_container);
        // A null track produces the leading item, so the container always has at least one child.
        mainSettingsContainer.addView(creator.createSubtitleItem(context, playerSession, null));
        Iterable<MediaSubtitleTrack> subtitleTracks = playerSession.getTracks().getTracks();
        // collectionSizeOrDefault uses the track count when the iterable is a Collection and 10
        // otherwise.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(subtitleTracks, 10));
        for (MediaSubtitleTrack subtitleTrack : subtitleTracks) {
            mainSettingsContainer.addView(creator.createSubtitleItem(context, playerSession, subtitleTrack));
            Unit x = Unit.INSTANCE;
            arrayList.add(x);
        }
        viewGroup.addView(mainSettingsContainer);
        // Unlike the quality list, no child-count check is needed here, because the leading item
        // is always present.
        if (hasFocus) {
            mainSettingsContainer.getChildAt(0).requestFocus();
        }
    }

    public SubtitlesOptionsClickListener(SettingsContainerSegmentCreator settingsPanel, ViewGroup viewGroup, Context context, VideoPlayer playerSession) {
        this.settingsPanel = settingsPanel;
        this.context = context;
        this.playerSession = playerSession;
        this.viewGroup = viewGroup;
    }
}
