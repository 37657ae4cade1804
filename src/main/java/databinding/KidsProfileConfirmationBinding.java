/*
 * Holds the already-found views of the kids profile confirmation dialog, so callers reach the
 * scrolling root and both buttons through one object; nothing here inflates or searches, so the
 * caller builds it once those views exist.
 */
package databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the kids profile confirmation dialog: its scrolling root and the primary and
 * secondary buttons.
 */
public final class KidsProfileConfirmationBinding implements ViewBinding {
    @NonNull
    public final ScrollView root;

    @NonNull
    public final AppCompatButton melnevexKidsProfileConfirmationButtonPrimary;

    @NonNull
    public final AppCompatButton melnevexKidsProfileConfirmationButtonSecondary;

    public KidsProfileConfirmationBinding(@NonNull ScrollView root,
                                          @NonNull AppCompatButton melnevexKidsProfileConfirmationButtonPrimary,
                                          @NonNull AppCompatButton melnevexKidsProfileConfirmationButtonSecondary) {
        this.root = root;
        this.melnevexKidsProfileConfirmationButtonPrimary = melnevexKidsProfileConfirmationButtonPrimary;
        this.melnevexKidsProfileConfirmationButtonSecondary = melnevexKidsProfileConfirmationButtonSecondary;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
