/*
 * Adapts one callback to RxJava's Consumer and Predicate and to SuccessHandler. accept branches on
 * the selector set at construction, while onSuccess and test ignore it. Only selector 2 changes
 * the data: it treats the value as a Throwable, passes a mapped form to the callback and hands the
 * original to l40.a_2.a.e.
 */
package app.callbacks;

import app.controllers.NavigationController;
import app.errors.ErrorMapper;
import app.factory2.StartupNavigationController;
import app.handlers.SuccessHandler;
import app.di13.RememberSelectionViewModel;
import no.tv2.android.phone.ui.main.MainActivity;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

public final class SwitchingConsumer implements Consumer, SuccessHandler, Predicate {
  public final int selector;
  public final hh.l_2 callback;

  public SwitchingConsumer(hh.l_2 callback, int selector) {
    this.selector = selector;
    this.callback = callback;
  }

  @Override
  public final void accept(Object obj) {
    int selector = this.selector;
    hh.l_2 callback = this.callback;
    switch (selector) {
      case 0:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 1:
        int noFlags = StartupNavigationController.NO_FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 2:
        // This cast throws ClassCastException if selector 2 receives a non-Throwable value. The
        // callback gets the result of ErrorMapper.map rather than the raw error. The raw error
        // goes to l40.a_2.a.e only after the callback returns, so if the callback throws, that
        // second call is skipped.
        Throwable error = (Throwable) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$onErrorAction");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(error, "");
        callback.invoke(ErrorMapper.map(error));
        l40.a_2.a.e(error);
        return;
      default:
        int defaultIndex = RememberSelectionViewModel.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
    }
  }

  @Override
  public final void onSuccess(Object obj) {
    int noValue = MainActivity.NO_VALUE;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.callback, "");
    this.callback.invoke(obj);
  }

  @Override
  public final boolean test(Object obj) {
    int initialValue = NavigationController.initialValue;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.callback, "");
    // The invoke result is cast to Boolean and unboxed: a non-Boolean result throws
    // ClassCastException and a null one throws NullPointerException.
    return ((Boolean) this.callback.invoke(obj)).booleanValue();
  }
}
