/*
 * Holds the views of a card made of an image, a label, a progress bar, a subtitle and a title, all
 * supplied to the constructor; getRoot returns the LinearLayout root. The title is typed as
 * AppCompatTextView, while the subtitle uses a different text view type, so callers must pass
 * views of those exact types.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ai.ui.customview.LabelView;
import no.tv2.android.lib.commonui.Tv2TextView;

public final class LabelCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LabelView label;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Tv2TextView subtitle;

    @NonNull
    public final AppCompatTextView titleText;

    public LabelCardBinding(@NonNull LinearLayout root, @NonNull ImageView image, @NonNull LabelView label,
                            @NonNull ProgressBar progress, @NonNull Tv2TextView subtitle,
                            @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.image = image;
        this.label = label;
        this.progress = progress;
        this.subtitle = subtitle;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
