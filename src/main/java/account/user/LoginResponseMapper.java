/*
 * Converts a login response from the user service into an AuthResult. A success response is copied
 * field by field into a UserInfo wrapped in AuthResult.Success. An error response becomes
 * AuthResult.Failure, which carries the general error code and description, and each field-level
 * detail is appended to the list for its field. Any other response type throws
 * IllegalArgumentException.
 */
package account.user;

import app.di.factories2.GenderMapper;
import app.functional.ThrowingFunction;
import app.user.state.AuthResult;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import kotlin.jvm.internal.Intrinsics;
import no.tv2.android.lib.data.sumo.user.model.Gender;
import no.tv2.android.lib.data.sumo.user.model.LoginResponse;
import no.tv2.android.lib.data.sumo.user.model.UserDataError;
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails;
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral;
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse;
import no.tv2.android.lib.data.sumo.user.model.UserFieldName;
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess;
import no.tv2.android.lib.sdk.session.entities.UserGender;
import no.tv2.android.lib.sdk.session.entities.UserInfo;

public final class LoginResponseMapper implements ThrowingFunction {
    public final UserServiceGateway owner;

    public LoginResponseMapper(UserServiceGateway userServiceGateway) {
        this.owner = userServiceGateway;
    }

    @Override // app.functional.ThrowingFunction
    public final Object apply(Object obj) {
        return map(this.owner, (LoginResponse) obj);
    }

    private static final AuthResult map(UserServiceGateway userServiceGateway, LoginResponse loginResponse) {
        Intrinsics.checkNotNullParameter(userServiceGateway, "this$0");
        Intrinsics.checkNotNullParameter(loginResponse, "it");
        AuthResult result;
        if (loginResponse instanceof UserResponseSuccess) {
            UserResponseSuccess success = (UserResponseSuccess) loginResponse;
            // String.valueOf turns whatever getId returns into text, so the UserInfo id is always
            // a string.
            String id = String.valueOf(success.getId());
            String email = success.getEmail();
            String firstName = success.getFirstName();
            String lastName = success.getLastName();
            String mobileNumber = success.getMobileNumber();
            boolean mobileConfirmed = success.getMobileConfirmed();
            boolean emailConfirmed = success.getEmailConfirmed();
            OffsetDateTime dateOfBirth = success.getDateOfBirth();
            // toLocalDate keeps the date as written in the response's own offset, without
            // converting to another zone: 1990-05-01T23:30+02:00 gives 1990-05-01. A missing date
            // of birth stays null.
            LocalDate date = dateOfBirth != null ? dateOfBirth.toLocalDate() : null;
            Gender gender = success.getGender();
            UserGender userGender = GenderMapper.toUserGender(gender);
            String targetingId = success.getTargetingId();
            boolean termsUpdateRequired = success.getTermsUpdateRequired();
            boolean myGameTermsUpdateRequired = success.getMyGameTermsUpdateRequired();
            // Default-argument constructor: mask 3072 leaves the 11th and 12th arguments at their defaults.
            UserInfo info = new UserInfo(id, email, firstName, lastName, mobileNumber, mobileConfirmed, emailConfirmed,
                    date, userGender, targetingId, false, null, termsUpdateRequired, myGameTermsUpdateRequired, 3072, null);
            result = new AuthResult.Success(info);
        } else {
            // Reached only when the response is not a success, so a type outside both response
            // classes is rejected here.
            if (!(loginResponse instanceof UserErrorResponse)) {
                throw new IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse");
            }
            UserErrorResponse errorResponse = (UserErrorResponse) loginResponse;
            UserDataError errorCode = errorResponse.getErrorCode();
            String description = errorResponse.getDescription();
            UserErrorGeneral general = new UserErrorGeneral(errorCode, description);
            // The failure is stored as the result before the loop, so details added below land in
            // the object that is returned.
            AuthResult.Failure failure = new AuthResult.Failure(general);
            result = failure;
            // Sort each field error into the list for its field.
            for (UserDataErrorDetails details : errorResponse.getDetails()) {
                UserFieldName fieldName = details.getFieldName();
                // Details for fields outside the seven listed names fall to default and are
                // dropped; they are kept neither in a list nor in the general error. For example,
                // two EMAIL details and one PASSWORD detail leave two entries in emailErrors, one
                // in passwordErrors, and the other lists unchanged.
                switch (fieldName) {
                    case EMAIL:
                        failure.emailErrors.add(details);
                        continue;
                    case FIRSTNAME:
                        failure.firstNameErrors.add(details);
                        continue;
                    case LASTNAME:
                        failure.lastNameErrors.add(details);
                        continue;
                    case PASSWORD:
                        failure.passwordErrors.add(details);
                        continue;
                    case MOBILE_NUMBER:
                        failure.mobileNumberErrors.add(details);
                        continue;
                    case DATE_OF_BIRTH:
                        failure.dateOfBirthErrors.add(details);
                        continue;
                    case CONDITIONS_ACCEPTED:
                        failure.conditionsAcceptedErrors.add(details);
                        continue;
                    default:
                        continue;
                }
            }
        }
        return result;
    }
}
