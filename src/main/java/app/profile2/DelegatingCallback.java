/*
 * Adapts one stored Kotlin Function1 to the throwing function, consumer and predicate interfaces
 * at once. Each of accept, apply and test switches on the fixed variant on its own, null-checks
 * the stored function and passes the incoming value to it unchanged. The methods differ only in
 * what they do with the result: accept drops it, apply casts it to the type its variant expects,
 * and test unboxes it as a Boolean. Both fields are final, so every call on an instance takes the
 * same branch.
 */
package app.profile2;

import app.callbacks.MainViewModel;
import app.content5.VisibilityState;
import app.controllers.NavigationController;
import app.di13.ProfilesManagementFragment;
import app.di13.RememberSelectionViewModel;
import app.di13.TvProfileEditFragment;
import app.factory5.ConfigRepository;
import app.functional.ThrowingConsumer;
import app.functional.ThrowingFunction;
import app.functional.ThrowingPredicate;
import app.rx.ProfileEditViewModel;
import app.tv.screens.ScreenFragment;
import app.tv.settings.SettingsFragment;
import app.tv.settings.SettingsViewModel;
import async.ResultSource;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import no.tv2.android.tv.recommendations.RecommendationsWorker;
import push.PushController;

// The variant number selects which captured lambda this instance stands for;
// the static reads in some variants only force the owning class to be initialized.
public final class DelegatingCallback implements ThrowingFunction, ThrowingConsumer, ThrowingPredicate {
   /**
    * Each method reads this in its own switch, so one number can mean different branches: 2 takes
    * the default branch in accept but has its own case in apply and test, and 0 has its own case
    * in accept and apply but takes the default in test.
    */
   public final int variant;
   /**
    * Not null-checked in the constructor; a null function is only detected when one of the three
    * methods runs, and the check comes before the value is used.
    */
   public final Function1 function;

   public DelegatingCallback(Function1 function, int variant) {
      this.variant = variant;
      this.function = function;
   }

   @Override
   public void accept(Object value) {
      // Apart from the static member each case reads, every branch does the same work: it checks
      // the function, invokes it with the value and discards the result. Variants 2 and 8, and any
      // value below 0 or above 11, take the default branch.
      switch(this.variant) {
      case 0: {
         Function1 callback = this.function;
         // Throws when the stored function is null; the value gets no check of its own, so a null
         // value reaches the function.
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 1: {
         Function1 callback = this.function;
         int classInit = ProfileEditViewModel.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 3: {
         Function1 callback = this.function;
         int classInit = MainViewModel.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 4: {
         Function1 callback = this.function;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 5: {
         Function1 callback = this.function;
         int classInit = PushController.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 6: {
         Function1 callback = this.function;
         int classInit = SettingsFragment.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 7: {
         Function1 callback = this.function;
         int classInit = SettingsViewModel.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 9: {
         Function1 callback = this.function;
         int classInit = RememberSelectionViewModel.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 10: {
         Function1 callback = this.function;
         TvProfileEditFragment.Companion companion = TvProfileEditFragment.Companion;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      case 11: {
         Function1 callback = this.function;
         ProfilesManagementFragment.Companion companion = ProfilesManagementFragment.Companion;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      default: {
         Function1 callback = this.function;
         ScreenFragment.Companion companion = ScreenFragment.Companion;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         callback.invoke(value);
         return;
      }
      }
   }

   @Override
   public Object apply(Object value) {
      // The cases differ in the cast applied to the result: 0 and the default, which covers any
      // variant below 0 or above 3, expect a List; 1 expects a ResultSource; 2 and 3 expect a
      // VisibilityState.Visible.
      switch(this.variant) {
      case 0: {
         Function1 callback = this.function;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         // A result of another type throws ClassCastException here, while a null result passes the
         // cast and is returned as null.
         return (List)callback.invoke(value);
      }
      case 1: {
         Function1 callback = this.function;
         int classInit = NavigationController.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (ResultSource)callback.invoke(value);
      }
      case 2: {
         Function1 callback = this.function;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (VisibilityState.Visible)callback.invoke(value);
      }
      case 3: {
         Function1 callback = this.function;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (VisibilityState.Visible)callback.invoke(value);
      }
      default: {
         Function1 callback = this.function;
         int classInit = RememberSelectionViewModel.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (List)callback.invoke(value);
      }
      }
   }

   @Override
   public boolean test(Object value) {
      // Only variant 2 has its own branch; every other variant, 0 and 1 included, goes through the
      // default branch.
      switch(this.variant) {
      case 2: {
         Function1 callback = this.function;
         ConfigRepository.Companion companion = ConfigRepository.Companion;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         // The Boolean result is unboxed to a primitive, so a null result throws
         // NullPointerException and a result of another type throws ClassCastException.
         return (Boolean)callback.invoke(value);
      }
      default: {
         Function1 callback = this.function;
         int classInit = RecommendationsWorker.$r8$clinit;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (Boolean)callback.invoke(value);
      }
      }
   }
}
