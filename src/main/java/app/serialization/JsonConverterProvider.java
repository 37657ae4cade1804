/*
 * Creates a Retrofit.Builder with one converter that encodes and decodes bodies through the
 * injected kotlinx Json instance under the application/json media type. No base URL or client is
 * set, so the builder is returned unbuilt for the caller to finish.
 */
package app.serialization;

import androidx.fragment.app.c1_2;

import di.Factory;

import javax.inject.Provider;

import java.util.Objects;

import jsonconverter.BodySerializer;
import jsonconverter.JsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import okhttp3.MediaType;

import retrofit2.Retrofit;

public final class JsonConverterProvider implements Factory {
    public final Provider<Json> jsonProvider;
    public final c1_2 module;

    public JsonConverterProvider(c1_2 module, Provider<Json> provider) {
        this.module = module;
        this.jsonProvider = provider;
    }

    @Override // di.Factory
    public Object get() {
        c1_2 module = this.module;
        Json json = this.jsonProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(json, "json");
        Retrofit.Builder builder = new Retrofit.Builder();
        // MediaType.get throws on a malformed string; this literal is well formed, so the lookup
        // succeeds.
        MediaType mediaType = MediaType.Companion.get("application/json");
        Intrinsics.checkNotNullParameter(mediaType, "contentType");
        JsonConverterFactory converterFactory = new JsonConverterFactory(mediaType, new BodySerializer.FromJson(json));
        // Retrofit asks converter factories in the order they were added, so this one is tried
        // before any that a caller adds to the returned builder.
        builder.addConverterFactory(converterFactory);
        return builder;
    }
}
