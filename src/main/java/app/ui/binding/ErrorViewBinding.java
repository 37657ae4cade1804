/*
 * Holds typed references to the views of an error layout: a retry button, an icon, a progress bar
 * and four text views inside a root ConstraintLayout. The constructor stores what it is given, and
 * getRoot returns the root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class ErrorViewBinding implements ViewBinding {

    public final ConstraintLayout contentLayout;
    public final AppCompatImageView iconView;
    public final ContentLoadingProgressBar progressBar;
    public final Button retryButton;
    public final ConstraintLayout rootView;
    public final Tv2TextView descriptionView;
    public final Tv2TextView footerView;
    public final Tv2TextView subtitleView;
    public final Tv2TextView titleView;

    /**
     * Arguments follow this signature's order, which differs from the field order, so positional
     * callers must match it exactly; the root is first and the retry button second.
     */
    public ErrorViewBinding(final ConstraintLayout rootView, final Button retryButton, final Button button, final ConstraintLayout contentLayout, final AppCompatImageView iconView, final ContentLoadingProgressBar progressBar, final Tv2TextView titleView, final Tv2TextView subtitleView, final Tv2TextView descriptionView, final Tv2TextView footerView) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.footerView = footerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
