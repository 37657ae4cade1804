/*
 * Wraps a Kotlin Function1 so one object can act as both a ThrowingConsumer and a
 * ThrowingPredicate. Both methods switch on kind, and in every branch they check the stored
 * function with Intrinsics.checkNotNullParameter, then invoke it with the argument. The branches
 * differ only in which static member is read before the call. accept() discards the function's
 * result, while test() casts it to Boolean and returns it.
 */
package app.rx;

import app.flags.FlagDefaults;

import kotlin.jvm.functions.Function1;

import runtime.Intrinsics;

import app.di13.TvProfileEditFragment;

import app.settings.SettingsFragment;
import app.settings.SettingsViewModel;

public final class TaggedFunctionAdapter implements app.functional.ThrowingConsumer, app.functional.ThrowingPredicate {

    /**
     * accept() has cases 0, 2 and 4 to 10, so kinds 1, 3 and all other values go to its default.
     * test() has only case 1 and default. For example, kind 1 takes default in accept() and case 1
     * in test(), and both make the same call.
     */
    public final int kind;
    public final Function1 function;

    public TaggedFunctionAdapter(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    /**
     * The function's return value is discarded. obj is passed on unchanged, null included, because
     * only the stored function is checked.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 2:
                Function1 function12 = this.function;
                int i = FlagDefaults.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
            case 4:
                Function1 function13 = this.function;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(obj);
                return;
            case 5:
                Function1 function14 = this.function;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                function14.invoke(obj);
                return;
            case 6:
                Function1 function15 = this.function;
                int i2 = SettingsViewModel.defaultFlags;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                function15.invoke(obj);
                return;
            case 7:
                Function1 function16 = this.function;
                int i3 = app.tv.settings.SettingsViewModel.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                function16.invoke(obj);
                return;
            case 8:
                Function1 function17 = this.function;
                int i4 = app.di13.RememberSelectionViewModel.DEFAULT_SELECTION;
                Intrinsics.checkNotNullParameter(function17, "$tmp0");
                function17.invoke(obj);
                return;
            case 9:
                Function1 function18 = this.function;
                TvProfileEditFragment.Companion companion2 = TvProfileEditFragment.COMPANION;
                Intrinsics.checkNotNullParameter(function18, "$tmp0");
                function18.invoke(obj);
                return;
            case 10:
                Function1 function19 = this.function;
                app.di13.ProfilesManagementFragment.Companion companion3 = app.di13.ProfilesManagementFragment.Companion;
                Intrinsics.checkNotNullParameter(function19, "$tmp0");
                function19.invoke(obj);
                return;
            default:
                Function1 function110 = this.function;
                app.phoneverification.PhoneVerificationFragment.Companion companion4 = app.phoneverification.PhoneVerificationFragment.Companion;
                Intrinsics.checkNotNullParameter(function110, "$tmp0");
                function110.invoke(obj);
                return;
        }
    }

    /**
     * The result is cast to Boolean and then unboxed for the boolean return. A function returning
     * null therefore fails with a NullPointerException, and one returning a non-Boolean fails with
     * a ClassCastException.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 1:
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                return (Boolean) function1.invoke(obj);
            default:
                Function1 function12 = this.function;
                int i = FlagDefaults.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return (Boolean) function12.invoke(obj);
        }
    }
}
