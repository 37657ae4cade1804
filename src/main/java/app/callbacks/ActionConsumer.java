/*
 * Wraps one callback so RxJava can use it as a Consumer or a Predicate. The selector is fixed at
 * construction and steers only accept, while test ignores it. Each path first checks through
 * Kotlin's Intrinsics that the callback is non-null, which throws on null, and then passes the
 * incoming value to the callback's invoke.
 */
package app.callbacks;

import app.controllers.AuthUiEventsHandler;
import app.settings.SettingsFragment;
import app.tv.settings.SettingsViewModel;
import app.viewmodels.ProfileEditViewModel;
import no.tv2.android.phone.ui.main.MainActivity;
import no.tv2.android.tv.ui.main.TvMainActivity;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

public final class ActionConsumer implements Predicate, Consumer {
  public final int selector;
  public final hh.l_2 callback;

  public ActionConsumer(hh.l_2 callback, int selector) {
    this.selector = selector;
    this.callback = callback;
  }

  @Override
  public final void accept(Object obj) {
    int selector = this.selector;
    hh.l_2 callback = this.callback;
    // Every branch ends the same way: null-check the callback, pass obj to invoke, return. That
    // includes default, which handles any selector outside 1 to 6, such as 0 or 7. The branches
    // differ only in which static value they read into a local first.
    switch (selector) {
      case 1:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 2:
        int noValue = MainActivity.NO_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 3:
        AuthUiEventsHandler.Companion authCompanion = AuthUiEventsHandler.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 4:
        SettingsFragment.Companion settingsCompanion = SettingsFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 5:
        int defaultIndex = SettingsViewModel.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      case 6:
        int requestCode = TvMainActivity.REQUEST_CODE_ONE_TAP;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
      default:
        int firstStep = ProfileEditViewModel.FIRST_STEP;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "");
        callback.invoke(obj);
        return;
    }
  }

  @Override
  public final boolean test(Object obj) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.callback, "");
    // The invoke result is cast to Boolean and unboxed, so a non-Boolean result throws
    // ClassCastException and a null result throws NullPointerException.
    return ((Boolean) this.callback.invoke(obj)).booleanValue();
  }
}
