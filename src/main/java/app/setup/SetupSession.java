package app.setup;

import app.data.SdkLibraryAccess;
import app.model.Setup;
import java.io.IOException;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The second request interceptor of the app's HTTP clients (the "cache deborkifier"): responses
 * that state their own Cache-Control lose the legacy Pragma header, which would otherwise make
 * the HTTP cache treat them as no-cache whatever their max-age says.
 */
public final class SetupSession implements Interceptor {
    public final Setup setup;

    public final Provider<SdkLibraryAccess> sessionProvider;

    public SetupSession(Setup setup, Provider<SdkLibraryAccess> sessionProvider) {
        this.setup = setup;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.header("Cache-Control") == null || response.header("Pragma") == null) {
            return response;
        }
        return response.newBuilder().removeHeader("Pragma").build();
    }
}
