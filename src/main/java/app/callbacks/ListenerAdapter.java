/*
 * Lets one Function1 stand in for four listener types: a consumer, a predicate, a LiveData
 * Observer and an insets listener. accept and onChanged forward the value in branches picked by k.
 * test unboxes the callback's result. The insets callback reports whether a bottom inset is
 * present and hands the insets back unchanged.
 */
package app.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.di13.RememberSelectionViewModel;
import app.factory2.StartupNavigationController;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingPredicate;
import app.phoneverification.PhoneVerificationFragment;
import kotlin.jvm.functions.Function1;
import insets.InsetsListener;
import androidx.core.view.WindowInsetsCompat;
import no.tv2.android.tv.ui.main.TvMainActivity;

public final class ListenerAdapter implements ThrowingConsumer, ThrowingPredicate, Observer, InsetsListener {
    // Selects which of the bundled callbacks this instance performs.
    public final int k;
    public final Function1 listener;

    public ListenerAdapter(Function1 function1, int i2) {
        this.k = i2;
        this.listener = function1;
    }

    /**
     * The callback gets true only for a positive bottom inset; for example, 48 gives true and 0
     * gives false. The same insets object is returned untouched.
     */
    @Override 
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Function1 function1 = this.listener;
        function1.invoke(Boolean.valueOf(windowInsetsCompat.getBottomInset() > 0));
        return windowInsetsCompat;
    }

    @Override
    public final void accept(Object obj) {

        // k of 0 and any other value both forward obj unchanged. Only the default branch reads a
        // static value first.
        switch (this.k) {
            case 0:
                Function1 function1 = this.listener;
                function1.invoke(obj);
                return;
            default:
                Function1 function12 = this.listener;
                int i2 = RememberSelectionViewModel.FLAGS;
                function12.invoke(obj);
                return;
        }
    }

    @Override
    public final void onChanged(Object obj) {

        // Here only k of 2 selects the first branch, while accept uses 0. Every other k, including
        // 0, takes the default branch.
        switch (this.k) {
            case 2:
                Function1 function1 = this.listener;
                int i2 = TvMainActivity.REQUEST_CODE_ONE_TAP;
                function1.invoke(obj);
                return;
            default:
                Function1 function12 = this.listener;
                PhoneVerificationFragment.Companion companion = PhoneVerificationFragment.Companion;
                function12.invoke(obj);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        Function1 function1 = this.listener;
        int i2 = StartupNavigationController.NO_FLAGS;
        // The callback must return a non-null Boolean, or unboxing throws NullPointerException or
        // ClassCastException.
        return ((Boolean) function1.invoke(obj)).booleanValue();
    }
}
