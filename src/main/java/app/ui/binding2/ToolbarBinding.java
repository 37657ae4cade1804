/*
 * Holds two toolbars. getRoot returns only the primary one, so code that works through the root
 * never reaches secondaryToolbar.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import no.tv2.android.phone.ui.customview.Tv2Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final Tv2Toolbar primaryToolbar;

    @NonNull
    public final Tv2Toolbar secondaryToolbar;

    public ToolbarBinding(@NonNull Tv2Toolbar primaryToolbar, @NonNull Tv2Toolbar secondaryToolbar) {
        this.primaryToolbar = primaryToolbar;
        this.secondaryToolbar = secondaryToolbar;
    }

    /**
     * No parent view is stored, so the primary toolbar stands in as the root; the secondary
     * toolbar is not necessarily one of its children.
     */
    @NonNull
    @Override
    public View getRoot() {
        return primaryToolbar;
    }
}
