/*
 * apply forwards its input to the delegate. The kind chosen at construction decides which type the
 * result is cast to, or, for any kind past 3, sends the input to the SMS verification parser.
 */
package app.factories;

import app.content5.UserProfileState;
import app.content5.VisibilityState;
import app.controllers.NavigationController;
import navigation2.NavigationEvent;
import app.tv.settings.SettingsViewModel;
import retrofit2.Response;
import no.tv2.android.lib.data.sumo.user.UserService;

import java.io.IOException;

/**
 * One class serves five mappings, chosen by kind. Kinds 0 to 3 need delegate to be an hh.l_2. Any
 * other kind needs a UserService delegate and a Response input.
 */
public final class ResultMapper implements bg.f {
    public final int kind;
    public final Object delegate;

    public ResultMapper(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                // A delegate of the wrong type for its kind fails with ClassCastException here
                // rather than at construction. A result of an unexpected type fails the same way,
                // for example kind 0 whose invoke returns a NavigationEvent.
                hh.l_2 function1 = (hh.l_2) this.delegate;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$tmp0");
                return (UserProfileState) function1.invoke(obj);
            case 1:
                hh.l_2 function12 = (hh.l_2) this.delegate;
                int i = NavigationController.initialValue;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return (NavigationEvent) function12.invoke(obj);
            case 2:
                hh.l_2 function13 = (hh.l_2) this.delegate;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function13, "$tmp0");
                return (xf.r_2) function13.invoke(obj);
            case 3:
                hh.l_2 tmp0 = (hh.l_2) this.delegate;
                int defIntValue = SettingsViewModel.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
                return (VisibilityState) tmp0.invoke(obj);
            default:
                // Kind 4 and every other value, including negatives, reach this branch. A
                // non-Response input throws ClassCastException, and any IOException thrown by the
                // parser propagates out of apply.
                return UserService.parseVerifySmsResponse((UserService) this.delegate, (Response) obj);
        }
    }
}
