package auth.callback;

import app.error.ApiException;

/** A callback of the web login and logout, whose failures are [ApiException]s. */
public interface AuthCallback<T> extends Callback<T, ApiException> {
}
