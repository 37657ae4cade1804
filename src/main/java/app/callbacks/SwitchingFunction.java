/*
 * Maps one value inside an RxJava pipeline, with the selector choosing how the captured target is
 * used. Selectors 0 to 2 treat the target as a function object and return its result cast to a
 * fixed type. Any other selector treats the target as a UserController and the input as a cached
 * UserState. It returns a Single that either re-emits the cached state or runs a user refresh
 * chain, chosen by login state, the age of the cached state and network connectivity.
 */
package app.callbacks;

import session2.UserRefreshInterval;
import account.state.UserState;
import account.user.ExpiredUserStateMapper;
import account.user.UserSubscriptionUseCase;
import app.callback.ErrorView;
import app.content5.VisibilityState;
import app.di.factories.CallbackAdapter;
import app.factory.IndexedFunction;
import app.rx.RetryFunction;
import app.tv.settings.SettingsViewModel;
import app.user.LoginResultConsumer;
import app.user.UserController;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

public final class SwitchingFunction implements bg.f {
  public final int selector;
  public final Object target;

  public SwitchingFunction(Object obj, int selector) {
    this.selector = selector;
    this.target = obj;
  }

  @Override
  public final Object apply(Object obj) {
    io.reactivex.rxjava3.core.Single result;
    int selector = this.selector;
    Object captured = this.target;
    switch (selector) {
      // A target of the wrong type for its selector throws ClassCastException here, and so does a
      // function result of the wrong type at the return cast.
      case 0:
        hh.l_2 sourceMapper = (hh.l_2) captured;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceMapper, "");
        return (xf.r_2) sourceMapper.invoke(obj);
      case 1:
        hh.l_2 visibilityMapper = (hh.l_2) captured;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(visibilityMapper, "");
        return (VisibilityState) visibilityMapper.invoke(obj);
      case 2:
        hh.l_2 settingsMapper = (hh.l_2) captured;
        int defaultIndex = SettingsViewModel.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsMapper, "");
        return (xf.r_2) settingsMapper.invoke(obj);
      default:
        UserController userController = (UserController) captured;
        UserState cachedUserState = (UserState) obj;
        int defaultValue = UserController.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userController, "");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cachedUserState, "cachedUserState");
        // A logged-in state first hands its user to sessionController's onNavigate, when that
        // field is non-null, before any refresh decision is made.
        if (cachedUserState instanceof UserState.Logged) {
          ErrorView errorView = userController.sessionController;
          if (errorView != null) {
            errorView.onNavigate(((UserState.Logged) cachedUserState).userInfo.user);
          }
          UserState.Logged logged = (UserState.Logged) cachedUserState;
          long lastUpdate = logged.timeStampLastUpdate;
          userController.clock.getClass();
          // Elapsed time is the system clock minus the stored timestamp. A timestamp in the future
          // gives a negative value, which stays below any non-negative interval and so leads to no
          // refresh.
          long elapsedMillis = System.currentTimeMillis() - lastUpdate;
          UserRefreshInterval.companion.getClass();
          UserRefreshInterval userRefreshInterval = UserRefreshInterval.DEFAULT;
          // Refresh once the cached state is older than the shorter refresh interval and the network allows it.
          boolean shouldRefresh = (elapsedMillis >= Math.min(userRefreshInterval.foregroundInMillis, userRefreshInterval.backgroundInMillis) ? 0 : 1) == 0 && userController.networkState.isConnected();
          // For example, with intervals of 60000 and 300000 ms the limit is 60000. A state updated
          // 90000 ms ago while connected refreshes. A state updated 30000 ms ago, or a state of
          // any age while disconnected, is re-emitted as cached.
          if (shouldRefresh) {
            UserSubscriptionUseCase userSubscriptionUseCase = userController.loginUseCase;
            userSubscriptionUseCase.getClass();
            // Each following step wraps the previous object together with one function object,
            // ending with a CallbackAdapter over userController. The outermost wrapper becomes the
            // result.
            kg.h_2 refreshSingle = userSubscriptionUseCase.userRefreshUseCase.execute();
            IndexedFunction indexedFunction = new IndexedFunction(userSubscriptionUseCase, 4);
            kg.d_2 singleOperator = new kg.d_2<>(refreshSingle, indexedFunction);
            ExpiredUserStateMapper expiredUserStateMapper = new ExpiredUserStateMapper(logged, userSubscriptionUseCase);
            kg.h_2 mappedSingle = new kg.h_2<>(singleOperator, expiredUserStateMapper);
            IndexedFunction loggedFunction = new IndexedFunction(logged, 4);
            kg.j_2 singleMapOperator = new kg.j_2<>(mappedSingle, loggedFunction);
            CallbackAdapter callbackAdapter = new CallbackAdapter(userController, 5);
            result = new kg.d_2<>(singleMapOperator, callbackAdapter);
          } else {
            result = io.reactivex.rxjava3.core.Single.just(cachedUserState);
          }
        } else {
          // A state that is not Logged always triggers a refresh, with no network or age check.
          // The refresh Single is wrapped first in RxJava's SingleDoOnSuccess with
          // NewsFocusListener, then with RetryFunction(1), then with a LoginResultConsumer over
          // userController.
          UserSubscriptionUseCase userSubscriptionUseCase = userController.loginUseCase;
          kg.h_2 refreshSingle = userSubscriptionUseCase.userRefreshUseCase.execute();
          NewsFocusListener newsFocusListener = new NewsFocusListener(userSubscriptionUseCase, 2);
          SingleDoOnSuccess singleDoOnSuccess = new SingleDoOnSuccess<>(refreshSingle, newsFocusListener);
          kg.h_2 retriedSingle = new kg.h_2<>(singleDoOnSuccess, new RetryFunction(1));
          result = new kg.d_2<>(retriedSingle, new LoginResultConsumer(userController, 1));
        }
        return result;
    }
  }
}
