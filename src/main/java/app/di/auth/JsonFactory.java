/*
 * Takes the Json instance from the network component instead of building one, so this binding
 * supplies whatever that component returns.
 */
package app.di.auth;

import app.glide.TvLibraryUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import network2.NetworkComponent;
import util.BundleUtils;

public final class JsonFactory implements Factory<Json> {

    public final TvLibraryUtils componentApi;
    public final Provider<NetworkComponent> componentApiProvider;

    public JsonFactory(TvLibraryUtils tvLibraryUtils, kf.e_2<NetworkComponent> contextProvider) {
        this.componentApi = tvLibraryUtils;
        this.componentApiProvider = contextProvider;
    }

    @Override
    public Json get() {
        TvLibraryUtils tvLibraryUtils = this.componentApi;
        NetworkComponent networkRequestComponents = this.componentApiProvider.get();
        // Only a null check on the module instance; it plays no other part in the result.
        tvLibraryUtils.getClass();
        Intrinsics.checkNotNullParameter(networkRequestComponents, "networkRequestComponentsApi");
        Json json = networkRequestComponents.getJson();
        // The value goes through BundleUtils.validate before it is returned to the graph.
        BundleUtils.validate(json);
        return json;
    }
}
