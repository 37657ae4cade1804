/*
 * Wraps a GenderMapper in a new UserGenderMapperHolder on each get(). The source is always the
 * shared ThirdFactory, so each holder gets its own new GenderMapper.
 */
package app.di.factories2;

import kf.d_2;

public final class WrappedFactory implements d_2 {
    public final vg.a_2<GenderMapper> provider;

    public WrappedFactory() {
        vg.a_2 provider2;
        ThirdFactory create = ThirdFactory.Holder.instance;
        provider2 = create;
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        GenderMapper instance = this.provider.get();
        return new UserGenderMapperHolder(instance);
    }
}
