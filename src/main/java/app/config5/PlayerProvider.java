/*
 * The static resolvePlayer looks the ErrorMessageApi up by class on a session passed in directly,
 * without a prior null check on that session.
 */
package app.config5;

import app.errormessage.ErrorMessageApi;
import app.data.SdkLibraryAccess;

/**
 * Resolves the ErrorMessageApi from the user session.
 */
public final class PlayerProvider implements kf.d_2 {
  public static ErrorMessageApi resolvePlayer(SdkLibraryAccess session) {
    ErrorMessageApi errorMessageApi = session.getLibrary(ErrorMessageApi.class);
    lb.w0_2.F(errorMessageApi);
    return errorMessageApi;
  }

  @Override
  public Object get() {
    throw null;
  }
}
