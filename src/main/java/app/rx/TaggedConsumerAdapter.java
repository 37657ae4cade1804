/*
 * Adapts a Kotlin Function1 to ThrowingConsumer so it can be passed where that interface is
 * expected. accept() switches on kind, but every branch does the same work: it checks the stored
 * function with Intrinsics.checkNotNullParameter, invokes it with the argument and drops the
 * result. The branches differ only in which static member they read before the call.
 */
package app.rx;

import kotlin.jvm.functions.Function1;

import runtime.Intrinsics;

import app.di.factories.ConfigRefreshScheduler;

import app.settings.SettingsViewModel;

public final class TaggedConsumerAdapter implements app.functional.ThrowingConsumer {

    /**
     * Values 0 to 5 select a case, and any other value, negatives included, falls to default.
     * Every branch calls the same function, so kind does not change what accept() does with obj.
     */
    public final int kind;
    public final Function1 consumer;

    public TaggedConsumerAdapter(Function1 function1, int i) {
        this.kind = i;
        this.consumer = function1;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 function1 = this.consumer;
                // The check applies to the stored function, not to obj. obj reaches the function
                // as given, null included.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 1:
                Function1 function12 = this.consumer;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
            case 2:
                Function1 function13 = this.consumer;
                int i = ConfigRefreshScheduler.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(obj);
                return;
            case 3:
                Function1 function14 = this.consumer;
                int i2 = SettingsViewModel.defaultFlags;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                function14.invoke(obj);
                return;
            case 4:
                Function1 function15 = this.consumer;
                int i3 = app.tv.settings.SettingsViewModel.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                function15.invoke(obj);
                return;
            case 5:
                Function1 function16 = this.consumer;
                app.di13.TvProfileEditFragment.Companion companion = app.di13.TvProfileEditFragment.COMPANION;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                function16.invoke(obj);
                return;
            default:
                Function1 function17 = this.consumer;
                app.di13.ProfilesManagementFragment.Companion companion2 = app.di13.ProfilesManagementFragment.Companion;
                Intrinsics.checkNotNullParameter(function17, "$tmp0");
                function17.invoke(obj);
                return;
        }
    }
}
