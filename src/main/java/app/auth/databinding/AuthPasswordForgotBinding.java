/*
 * Holds the root FrameLayout together with the button, the email info text and the progress bar of
 * the password reset screen. getRoot hands back the root, so callers can attach the whole layout
 * through this one binding.
 */
package app.auth.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.commonui.Tv2TextView;

/**
 * The views of authui_fragment_password_forgot the fragment works with; the fragment looks them
 * up by id and checks the others exist.
 */
public final class AuthPasswordForgotBinding implements ViewBinding {

    @NonNull public final FrameLayout rootView;
    @NonNull public final Button authuiPasswordForgotButton;
    @NonNull public final Tv2TextView authuiPasswordForgotEmailInfo;
    @NonNull public final ContentLoadingProgressBar authuiPasswordForgotProgressbar;

    public AuthPasswordForgotBinding(@NonNull FrameLayout rootView, @NonNull Button button,
            @NonNull Tv2TextView emailInfo, @NonNull ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.authuiPasswordForgotButton = button;
        this.authuiPasswordForgotEmailInfo = emailInfo;
        this.authuiPasswordForgotProgressbar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same FrameLayout given to the constructor, never a new view.
        return rootView;
    }
}
