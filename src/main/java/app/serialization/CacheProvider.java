/*
 * Builds an OkHttp disk Cache in the Context's cache directory, taking the context from the
 * injected provider on each get call. Each call therefore constructs a separate Cache object over
 * the same directory.
 */
package app.serialization;

import android.content.Context;

import androidx.fragment.app.c1_2;

import di.Factory;

import javax.inject.Provider;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;

public final class CacheProvider implements Factory {
    public final Provider<Context> contextProvider;
    public final c1_2 module;

    public CacheProvider(c1_2 module, Provider<Context> provider) {
        this.module = module;
        this.contextProvider = provider;
    }

    @Override // di.Factory
    public Object get() {
        c1_2 module = this.module;
        // The context is fetched before any check, so a failing provider throws first.
        Context context = this.contextProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(context, "context");
        // getCacheDir is the app-private cache folder, which the system may clear when storage
        // runs low.
        File cacheDir = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "context.cacheDir");
        // 10 MiB HTTP cache in the app's cache directory.
        return new Cache(cacheDir, 10485760L);
    }
}
