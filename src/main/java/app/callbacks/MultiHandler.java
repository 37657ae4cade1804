/*
 * Combines three callback roles in one class: an Rx-style function, a Play services Task
 * completion listener and an event dispatcher listener. k selects the behaviour, and it also fixes
 * what type target must have. apply either forwards to a Function1 or turns a session state into a
 * Single carrying subscription data. onComplete either completes a processor's completer or stores
 * a freshly fetched push token and asks the push controller to update it.
 */
package app.callbacks;

import account.user.UserSubscriptionUseCase;
import android.content.SharedPreferences;
import app.factory5.MappingFunction;
import app.functional.ThrowingFunction;
import app.settings.SettingsViewModel;
import app.user.state.SessionState;
import dispatch.EventDispatcher;
import kotlin.jvm.functions.Function1;
import host.Host;
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo;
import processing.Processor;
import events.ProfileResult;
import push.PushController;
import app.injection3.Single;
import rx.operators.SingleMap;
import rx.operators.SubscriptionSingle;
import session2.LoginState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import values.Just;

public final class MultiHandler implements ThrowingFunction, OnCompleteListener, EventDispatcher.Listener {
    // Selects which of the bundled callbacks this instance performs.
    public final int k;
    /**
     * Cast according to k and the method called. apply with k 0 or 1 needs a Function1, and apply
     * with any other k needs a UserSubscriptionUseCase. onComplete with k 0 needs a
     * Processor.Inner, and with any other k a PushController. A mismatched pairing throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Sets only k and target, so the result is the same as with the two-argument constructor.
     */
    public MultiHandler(Host.Listener closestHostDeviceArrived, Object target, int k) {
        this.k = k;
        this.target = target;
    }

    public MultiHandler(Object target, int k) {
        this.k = k;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {

        switch (this.k) {
            case 0:
                // The callback's result is cast to ProfileResult. For k 1 it is cast to Boolean
                // instead, and a result of another type throws ClassCastException.
                return (ProfileResult) ((Function1) this.target).invoke(obj);
            case 1:
                int flags = SettingsViewModel.FLAGS;
                return (Boolean) ((Function1) this.target).invoke(obj);
            default:
                SubscriptionInfo subscriptionInfo = UserSubscriptionUseCase.SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE;
                UserSubscriptionUseCase this$0 = (UserSubscriptionUseCase) this.target;
                SessionState userRefreshResult = (SessionState) obj;
                // A logged-in state loads the subscription for its userInfo and maps the result
                // with a MappingFunction built from the state and mode 2. Any other state skips
                // loading and yields a Single of a Just that pairs the state with LoggedOut.
                if (userRefreshResult instanceof SessionState.Logged) {
                    SessionState.Logged logged = (SessionState.Logged) userRefreshResult;
                    SubscriptionSingle loadSubscription = this$0.loadSubscription(logged.userInfo);
                    MappingFunction mappingFunction = new MappingFunction(userRefreshResult, 2);
                    return new SingleMap<>(loadSubscription, mappingFunction);
                }
                LoginState.LoggedOut loggedOut = LoginState.LoggedOut.instance;
                return Single.just(new Just<>(userRefreshResult, loggedOut));
        }
    }

    @Override
    public void invoke(Object obj) {

        // Both branches call getClass on obj. A null obj throws NullPointerException, and a
        // non-Host obj throws ClassCastException.
        switch (this.k) {
            case 0:
                ((Host) obj).getClass();
                return;
            default:
                ((Host) obj).getClass();
                return;
        }
    }

    @Override
    public void onComplete(Task task) {

        switch (this.k) {
            case 0:
                ((Processor.Inner) this.target).completer.complete(null);
                return;
            default:
                PushController pushController = (PushController) this.target;
                int flags = PushController.FLAGS;
                // A failed task, or a successful one with a null result, leaves the preferences
                // and the push token alone. A non-null token is saved under KEY_PUSH_TOKEN before
                // updatePushToken is called.
                if (task.isSuccessful()) {
                    String str = (String) task.getResult();
                    if (str != null) {
                        SharedPreferences sharedPreferences = pushController.prefs;
                        sharedPreferences.edit().putString("KEY_PUSH_TOKEN", str).apply();
                        pushController.updatePushToken();
                        return;
                    }
                    return;
                }
        }
    }
}
