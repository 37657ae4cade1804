/*
 * Holds a LinearLayout root with title and subtitle text views supplied to the constructor;
 * getRoot returns the layout, and the two text views are exposed as public fields.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

public final class TextPairBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final Tv2TextView title;

    @NonNull public final Tv2TextView subtitle;

    public TextPairBinding(@NonNull LinearLayout root, @NonNull Tv2TextView title,
                           @NonNull Tv2TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull @Override public View getRoot() {
        return root;
    }
}
