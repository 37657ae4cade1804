package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.ui.customview.Tv2Button;

/**
 * No separate container exists, so primaryButton also serves as the root view.
 */
public final class ButtonPairBinding implements ViewBinding {
    @NonNull
    public final Tv2Button primaryButton;

    @NonNull
    public final Tv2Button secondaryButton;

    public ButtonPairBinding(@NonNull Tv2Button primaryButton, @NonNull Tv2Button secondaryButton) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return primaryButton;
    }
}
