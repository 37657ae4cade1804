/*
 * Runs the controller's logout when called and returns Unit, throwing before logout if the stored
 * controller is null.
 */
package app.user;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutCallable implements Callable {
   public final UserController controller;

   public LogoutCallable(UserController controller) {
      this.controller = controller;
   }

   @Override
   public final Object call() {
      UserController userController = this.controller;
      Intrinsics.checkNotNullParameter(userController, "this$0");
      userController.logout();
      return Unit.INSTANCE;
   }
}
