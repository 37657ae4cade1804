/*
 * Handles a click on the seasons tab of the chapters/seasons switch. It asks the view's listener
 * to run its primary action, then gives the seasons button the selected default corner radius. The
 * chapters button is set back to the default radius, both default and current, and redrawn.
 * ChaptersTabClickListener mirrors this with the secondary action and the roles swapped.
 */
package app.chapters2;

import android.content.Context;
import android.view.View;

import databinding.ChapterOrSeasonsBinding;

import kotlin.jvm.internal.Intrinsics;

import no.amedia.direktesport.R;
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterOrSeasonsView;

public final class SeasonsTabClickListener implements View.OnClickListener {
    public final ChapterOrSeasonsBinding binding;
    public final Context context;
    public final TvPlayerChapterOrSeasonsView view;

    public SeasonsTabClickListener(TvPlayerChapterOrSeasonsView tvPlayerChapterOrSeasonsView, ChapterOrSeasonsBinding chapterOrSeasonsBinding, Context context) {
        this.view = tvPlayerChapterOrSeasonsView;
        this.binding = chapterOrSeasonsBinding;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        TvPlayerChapterOrSeasonsView tvPlayerChapterOrSeasonsView = this.view;
        ChapterOrSeasonsBinding chapterOrSeasonsBinding = this.binding;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(tvPlayerChapterOrSeasonsView, "this$0");
        Intrinsics.checkNotNullParameter(chapterOrSeasonsBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(context, "$context");
        // The action is requested before the restyling, so it still runs if a dimension lookup
        // below throws.
        tvPlayerChapterOrSeasonsView.getListener().onPrimaryAction();
        chapterOrSeasonsBinding.seasonsButton.setDefaultRoundedCornerSize(context.getResources().getDimension(R.dimen.sumotv_widget_button_rounded_corner_selected));
        // Setting both the default and current radius before updateCorners lets the chapters
        // button redraw with the reset shape on this click.
        chapterOrSeasonsBinding.chaptersButton.setDefaultRoundedCornerSize(context.getResources().getDimension(R.dimen.sumotv_widget_button_rounded_corner_default));
        chapterOrSeasonsBinding.chaptersButton.setCurrentRoundedCornerSize(context.getResources().getDimension(R.dimen.sumotv_widget_button_rounded_corner_default));
        chapterOrSeasonsBinding.chaptersButton.updateCorners();
    }
}
