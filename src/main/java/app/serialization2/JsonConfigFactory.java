package app.serialization2;

import di.Factory;
import di.ProviderUtils;
import javax.inject.Provider;
import kotlinx.serialization.json.Json;

public final class JsonConfigFactory implements Factory {
    public final Provider<Json> provider;


    public JsonConfigFactory(Provider<Json> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new JsonCodec, and the Json provider is passed through toProvider
        // rather than resolved here.
        return new JsonCodec(ProviderUtils.toProvider(provider));
    }
}
