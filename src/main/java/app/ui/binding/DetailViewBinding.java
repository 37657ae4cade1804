/*
 * Groups the views of one detail layout as typed public fields, so callers can reach each view
 * without looking it up again. The constructor only stores each view it is given, and getRoot
 * hands back the root ConstraintLayout as the ViewBinding contract requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class DetailViewBinding implements ViewBinding {

    public final Button actionButton;
    public final Tv2TextView badgeView;
    public final Tv2TextView captionView;
    public final ConstraintLayout contentLayout;
    public final Tv2TextView descriptionView;
    public final Tv2TextView footerView;
    public final AppCompatImageView iconView;
    public final ContentLoadingProgressBar progressBar;
    public final Tv2TextView metaView;
    public final Tv2TextView primaryTitleView;
    public final ConstraintLayout rootView;
    public final Tv2TextView subtitleView;

    /**
     * The parameter order differs from the field declaration order. The root comes first, then the
     * action button, content layout and primary title, so a caller building this by hand must
     * follow this signature rather than the field list.
     */
    public DetailViewBinding(final ConstraintLayout rootView, final Button actionButton, final ConstraintLayout contentLayout, final Tv2TextView primaryTitleView, final AppCompatImageView iconView, final ContentLoadingProgressBar progressBar, final Tv2TextView subtitleView, final Tv2TextView descriptionView, final Tv2TextView metaView, final Tv2TextView badgeView, final Tv2TextView captionView, final Tv2TextView footerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.primaryTitleView = primaryTitleView;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.metaView = metaView;
        this.badgeView = badgeView;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
