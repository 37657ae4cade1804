package app.query;

import app.config5.SessionQueryProvider;
import app.data.SdkLibraryAccess;
import app.tv2play.Tv2PlayApi;
import di.Factory;
import javax.inject.Provider;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;
import retrofit2.Retrofit;
import spons.SponsService;

/**
 * Builds the sponsor-poster service per get() on the session's Sumo Retrofit (its client and JSON
 * converter), at the Sumo base address like the content API beside it.
 */
public final class QueryWrapper implements Factory<SponsService> {
    public final Provider<SdkLibraryAccess> sessionProvider;

    public QueryWrapper(SessionQueryProvider sessionQueryProvider) {
        this.sessionProvider = sessionQueryProvider.provider;
    }

    @Override
    public SponsService get() {
        Tv2PlayApi api = sessionProvider.get().findLibrary(Tv2PlayApi.class);
        RequestConfiguration config = api.getRequestConfig();
        Retrofit.Builder retrofitBuilder = api.getRetrofitBuilder().get();
        retrofitBuilder.baseUrl(config.getSumoBaseUrl());
        return retrofitBuilder.build().create(SponsService.class);
    }
}
