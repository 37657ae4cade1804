/*
 * Acts as a throwing function whose behaviour is chosen by an integer kind fixed at construction.
 * Kind 0 hands the input to the UserService edit-password parser. Any other kind maps a
 * LoginResponse into a ConsentState: a success becomes the Initial instance, and an error becomes
 * an Error that carries the general code and description plus per-field details.
 */
package no.tv2.android.lib.data.sumo.user;

import account.user.UserServiceGateway;

import app.functional.ThrowingFunction;

import http.SearchController;

import java.io.IOException;
import java.util.Iterator;

import no.tv2.android.lib.data.sumo.user.model.LoginResponse;
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess;
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails;
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral;
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse;

import checks.NullChecks;

import app.user.state.ConsentState;

public final class LoginResponseMapper implements ThrowingFunction {
  /**
   * 0 selects the UserService parsing path and every other value selects the gateway mapping, so
   * source must have the matching type.
   */
  public final int kind;
  public final Object source;

  public LoginResponseMapper(Object source, int classId) {
    this.kind = classId;
    this.source = source;
  }

  @Override
  public final Object apply(Object obj) throws IOException {
    switch (this.kind) {
      case 0:
        return UserService.parseEditPasswordResponse((UserService) this.source, (SearchController) obj);
      default:
        UserServiceGateway gateway = (UserServiceGateway) this.source;
        LoginResponse response = (LoginResponse) obj;
        NullChecks.checkParameter(gateway, "this$0");
        NullChecks.checkParameter(response, "it");
        // Dereferences the mapper field, so a null field stops the call with NullPointerException
        // before any mapping.
        gateway.mapperEditPasswordResponseToEditPasswordResult.getClass();
        ConsentState result;
        if (response instanceof PasswordResponseSuccess) {
          result = ConsentState.Initial.instance;
        } else if (response instanceof UserErrorResponse) {
          UserErrorResponse errorResponse = (UserErrorResponse) response;
          ConsentState.Error error = new ConsentState.Error(new UserErrorGeneral(errorResponse.getErrorCode(), errorResponse.getDescription()));
          for (Iterator iterator = errorResponse.getDetails().iterator(); iterator.hasNext(); ) {
            UserDataErrorDetails details = (UserDataErrorDetails) iterator.next();
            // Details for NEWPASSWORD go to acceptedTerms and details for OLDPASSWORD go to
            // pendingTerms; other field names are dropped, and a null field name makes this enum
            // switch throw NullPointerException.
            switch (details.getFieldName()) {
              case NEWPASSWORD:
                error.acceptedTerms.add(details);
                break;
              case OLDPASSWORD:
                error.pendingTerms.add(details);
                break;
              default:
                break;
            }
          }
          result = error;
        } else {
          // Any other LoginResponse subtype is rejected rather than mapped.
          throw new IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse");
        }
        return result;
    }
  }
}
