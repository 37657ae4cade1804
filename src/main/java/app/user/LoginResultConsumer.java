/*
 * Reacts to session results for a UserController, with the behaviour chosen by the variant.
 * Variant 0 takes a SessionState: NotLogged clears a logged-in session manager and then logs out,
 * while Logged saves the user with the current time and marks the session manager logged in. Any
 * other variant takes a LoginState and reports an error only when it is LoggedOut.
 */
package app.user;

import app.callback.ErrorView;
import app.functional.ThrowingConsumer;
import app.user.state.SessionState;
import auth.state.AuthState;
import cache.UserCache;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import no.tv2.android.lib.sdk.session.entities.SubscriptionInfo;
import no.tv2.android.lib.sdk.session.entities.UserInfo;
import session2.LoginState;
import session2.SessionException;

public final class LoginResultConsumer implements ThrowingConsumer {
   public final int variant;
   public final UserController controller;

   public LoginResultConsumer(UserController controller, int variant) {
      this.variant = variant;
      this.controller = controller;
   }

   @Override
   public final void accept(Object value) {
      int currentVariant = this.variant;
      // Starts null so that the Logged branch does nothing when the session manager is not in the
      // LoggedIn state.
      AuthState.LoggedIn loggedIn = null;
      switch(currentVariant) {
      case 0: {
         UserController userController = this.controller;
         SessionState sessionState = (SessionState)value;
         Intrinsics.checkNotNullParameter(userController, "this$0");
         if(sessionState instanceof SessionState.NotLogged) {
            Logger.Channel channel = Logger.main;
            channel.tag("UserController");
            channel.debug("clearCookiesAndGetUser loginResult LoginResult.NotLogged");
            // The session manager is cleared only while it still reports LoggedIn, but logout runs
            // either way.
            if(userController.sessionManager.getSessionState() instanceof AuthState.LoggedIn) {
               userController.sessionManager.clear();
            }

            userController.logout();
         } else if(sessionState instanceof SessionState.Logged) {
            AuthState authState = userController.sessionManager.getSessionState();
            if(authState instanceof AuthState.LoggedIn) {
               loggedIn = (AuthState.LoggedIn)authState;
            }

            // The branch needs both a LoggedIn auth state and its subscription info; if either is
            // missing, the Logged result is dropped, with no cache save and no change to the
            // session manager.
            if(loggedIn != null) {
               SubscriptionInfo subscriptionInfo = loggedIn.subscriptionInfo;
               if(subscriptionInfo != null) {
                  UserCache userCache = userController.userStore;
                  SessionState.Logged logged = (SessionState.Logged)sessionState;
                  UserInfo userInfo = logged.userInfo;
                  // getClass only null-checks the clock; the saved timestamp comes from
                  // System.currentTimeMillis, not from the clock object.
                  userController.clock.getClass();
                  userCache.saveUser(userInfo, System.currentTimeMillis());
                  userController.sessionManager.setLoggedIn(logged.userInfo, subscriptionInfo);
               }
            }
         }

         return;
      }
      default: {
         UserController userController = this.controller;
         LoginState loginState = (LoginState)value;
         Intrinsics.checkNotNullParameter(userController, "this$0");
         if(loginState instanceof LoginState.LoggedOut) {
            ErrorView errorView = userController.sessionController;
            // If the error view is null, a LoggedOut result passes without any report; LoginState
            // values other than LoggedOut are ignored in this branch.
            if(errorView != null) {
               errorView.onError(new SessionException("Error initializing session state: refresh without cached user", null, 2, null));
            }
         }

         return;
      }
      }
   }
}
