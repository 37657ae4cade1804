package agillic;

import app.data.SdkLibraryAccess;
import network2.NetworkComponent;
import retrofit2.Retrofit;

/**
 * The module of the push registration API: where its HTTP client comes from.
 */
public final class AgillicApiFactory {

    /** The network component of the libraries, which builds the app's HTTP clients. */
    public NetworkComponent provideNetworkComponent(SdkLibraryAccess libraryAccess) {
        return libraryAccess.getLibrary(NetworkComponent.class);
    }

    /** A Retrofit builder with logging and the JSON converter, still without a base URL. */
    public Retrofit.Builder provideRetrofitBuilder(NetworkComponent networkComponent) {
        return networkComponent.retrofitBuilderWithJson(null);
    }
}
