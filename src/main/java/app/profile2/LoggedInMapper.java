/*
 * Maps a value in one of three ways chosen by the variant. Variants 0 and 1 run a captured Kotlin
 * function and cast its result to a Profile or a VisibilityState. Every other variant takes a
 * login flag and returns a SingleResult. For true it runs a deferred call against the controller's
 * user store holder on the background pool, wraps it with a UserStoreCallback and chains a
 * SwitchingFunction bound to the controller. For false it returns an already completed LoggedOut
 * result.
 */
package app.profile2;

import account.user.UserStoreHolder;
import app.callbacks.SwitchingFunction;
import app.content5.VisibilityState;
import app.functional.ThrowingFunction;
import app.handlers.UserStoreCallback;
import app.tasks.UserStoreCallable;
import app.user.UserController;
import zip.SingleResult;
import async.ops.CallbackResult;
import async.ops.ChainedResult;
import async.ops.DeferredResult;
import async.ops.OperatorResult;
import async.pools.Pools;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import profile2.Profile;
import session2.LoginState;

// The variant number selects which captured lambda this instance stands for.
public final class LoggedInMapper implements ThrowingFunction {
   public final int variant;
   /**
    * Holds a Function1 for variants 0 and 1 and a UserController for every other variant; if the
    * type does not match the variant, the cast in apply throws ClassCastException.
    */
   public final Object captured;

   public LoggedInMapper(Object captured, int variant) {
      this.variant = variant;
      this.captured = captured;
   }

   @Override
   public final Object apply(Object value) {
      switch(this.variant) {
      case 0: {
         Function1 callback = (Function1)this.captured;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (Profile)callback.invoke(value);
      }
      case 1: {
         Function1 callback = (Function1)this.captured;
         Intrinsics.checkNotNullParameter(callback, "$tmp0");
         return (VisibilityState)callback.invoke(value);
      }
      default: {
         UserController controller = (UserController)this.captured;
         // This branch needs a Boolean input: other types fail this cast, and a null passes the
         // cast but is rejected by the check below before it is unboxed.
         Boolean isLoggedIn = (Boolean)value;
         // Reading the static member forces the class to be initialized.
         int classInit = UserController.$r8$clinit;
         Intrinsics.checkNotNullParameter(controller, "this$0");
         Intrinsics.checkNotNullParameter(isLoggedIn, "isLoggedIn");
         SingleResult result;
         if(isLoggedIn) {
            UserStoreHolder userStoreHolder = controller.userCachedUseCase;
            // The getClass call serves only as a null check, so a null userCachedUseCase throws
            // NullPointerException before any of the chain is built.
            userStoreHolder.getClass();
            UserStoreCallable callable = new UserStoreCallable(userStoreHolder, 1);
            DeferredResult deferred = new DeferredResult<>(callable);
            UserStoreCallback callback = new UserStoreCallback(userStoreHolder, 2);
            // The deferred call and its callback are scheduled on Pools.background, and the
            // SwitchingFunction is chained after that scheduled step, so it receives its output.
            OperatorResult scheduled = new CallbackResult<>(deferred, callback).runOn(Pools.background);
            SwitchingFunction mapper = new SwitchingFunction(controller, 3);
            result = new ChainedResult<>(scheduled, mapper);
         } else {
            // The logged-out path completes at once with the shared LoggedOut instance and does
            // not touch the user store.
            result = SingleResult.of(LoginState.LoggedOut.INSTANCE);
         }

         return result;
      }
      }
   }
}
