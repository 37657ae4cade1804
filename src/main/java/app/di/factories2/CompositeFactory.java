package app.di.factories2;

import kf.d_2;

public final class CompositeFactory implements d_2 {
    public final vg.a_2<GenderMapper> provider;
    public final vg.a_2<CommunicationConsentMapper> secondProvider;

    /**
     * Both sources are the shared singletons, so every get() pairs a new GenderMapper with a new
     * CommunicationConsentMapper. Results share neither.
     */
    public CompositeFactory() {
        vg.a_2 provider2;
        vg.a_2 provider3;
        ThirdFactory thirdFactory = ThirdFactory.Holder.instance;
        FirstFactory firstFactory = FirstFactory.Holder.instance;
        provider2 = thirdFactory;
        provider = provider2;
        provider3 = firstFactory;
        secondProvider = provider3;
    }

    @Override
    public final Object get() {
        GenderMapper instance = this.provider.get();
        CommunicationConsentMapper instance2 = this.secondProvider.get();
        return new UserSettingsMapper(instance, instance2);
    }
}
