/*
 * Each get() resolves a ContentUseCase from the stored source and wraps it in a new
 * ContentProcess; ServiceFactory takes this class as its source.
 */
package di.repository;

import app.content2.ContentUseCase;

public final class ConfigFactory implements kf.d_2 {
    public final vg.a_2<ContentUseCase> keyProvider;

    @Override
    public Object get() {
        return new ContentProcess(this.keyProvider.get());
    }

    public ConfigFactory(vg.a_2<ContentUseCase> provider) {
        this.keyProvider = provider;
    }
}
