package app.serialization2;

import di.Factory;
import di.ProviderUtils;
import inject.Provider;
import kotlinx.serialization.json.a_2;

public final class JsonConfigFactory implements Factory {
    public final Provider<a_2> provider;


    public JsonConfigFactory(Provider<a_2> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new JsonCodec, and the a_2 provider is passed through toProvider
        // rather than resolved here.
        return new JsonCodec(ProviderUtils.toProvider(provider));
    }
}
