/*
 * Handles the outcome of session initialization for a UserController. Variant 0 passes the user
 * and subscription info of a Logged login state to the session manager. Any other variant treats
 * the value as an error: it reports it, logs it and logs the user out.
 */
package app.user;

import app.callback.ErrorView;
import app.functional.ThrowingConsumer;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import session2.LoginState;
import session2.SessionException;

public final class SessionStateConsumer implements ThrowingConsumer {
   public final int variant;
   public final UserController controller;

   public SessionStateConsumer(UserController controller, int variant) {
      this.variant = variant;
      this.controller = controller;
   }

   @Override
   public final void accept(Object value) {
      switch(this.variant) {
      case 0: {
         UserController userController = this.controller;
         // Variant 0 must only receive LoginState.Logged; any other value throws
         // ClassCastException here, before the session manager is touched.
         LoginState.Logged logged = (LoginState.Logged)value;
         Intrinsics.checkNotNullParameter(userController, "this$0");
         userController.sessionManager.onUserLoggedIn(logged.getUserInfo(), logged.getSubscriptionInfo());
         return;
      }
      default: {
         UserController userController = this.controller;
         Throwable error = (Throwable)value;
         Intrinsics.checkNotNullParameter(userController, "this$0");
         ErrorView errorView = userController.errorReporter;
         if(errorView != null) {
            // If errorReporter is null, the report is skipped, but the error is still logged and
            // logout still runs.
            errorView.onError(new SessionException("Error initializing session state, logging out", error));
         }

         Logger.main.error(error);
         userController.logout();
         return;
      }
      }
   }
}
