/*
 * Adapts a Kotlin Function1 to the ThrowingConsumer and ThrowingPredicate interfaces. accept
 * passes the value to the callback in a branch chosen by k. test passes the value and unboxes the
 * callback's result as a boolean. k only affects accept, so one instance can serve as a predicate
 * whatever its k.
 */
package app.callbacks;

import analytics.PromotionsTracker;
import app.di13.ProfilesManagementFragment;
import app.di13.RememberSelectionViewModel;
import app.di13.TvProfileEditFragment;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingPredicate;
import app.screens.ContentScreen;
import app.settings.SettingsViewModel;
import kotlin.jvm.functions.Function1;

public final class ConsumerAdapter implements ThrowingConsumer, ThrowingPredicate {
    // Selects which of the bundled callbacks this instance performs.
    public final int k;
    public final Function1 callback;

    public ConsumerAdapter(Function1 function1, int i2) {
        this.k = i2;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Every branch invokes the same callback with obj unchanged and then returns. The branches
        // differ only in the static value each reads first, so the callback sees the same input
        // for any k.
        switch (this.k) {
            case 0:
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            case 1:
                Function1 function12 = this.callback;
                function12.invoke(obj);
                return;
            case 2:
                Function1 function13 = this.callback;
                int flags = PromotionsTracker.FLAGS;
                function13.invoke(obj);
                return;
            case 3:
                Function1 function14 = this.callback;
                int flags2 = SettingsViewModel.FLAGS;
                function14.invoke(obj);
                return;
            case 4:
                Function1 function15 = this.callback;
                int flags3 = ContentScreen.FLAGS;
                function15.invoke(obj);
                return;
            // A k of 5 shares this branch with any value outside 0 to 6, such as -1 or 7.
            case 5:
            default:
                Function1 function16 = this.callback;
                TvProfileEditFragment.Companion companion = TvProfileEditFragment.Companion;
                function16.invoke(obj);
                return;
            case 6:
                Function1 function17 = this.callback;
                ProfilesManagementFragment.Companion companion2 = ProfilesManagementFragment.Companion;
                function17.invoke(obj);
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        Function1 function1 = this.callback;
        int flags = RememberSelectionViewModel.FLAGS;
        // The callback must return a Boolean. A null result throws NullPointerException on
        // unboxing, and any other type throws ClassCastException.
        return ((Boolean) function1.invoke(obj)).booleanValue();
    }
}
