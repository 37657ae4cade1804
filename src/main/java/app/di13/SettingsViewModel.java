package app.di13;

import analytics.AnalyticsController;
import app.context2.DefaultProviderFactory;
import app.context2.Validators;
import app.feature.AccountService;
import app.glide.generated.StringFormatter;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new TvProfileEditViewModel on every get(). The validators always come from the shared
 * DefaultProviderFactory instance; the other three values are read from their providers at that
 * moment.
 */
public final class SettingsViewModel implements Factory<TvProfileEditViewModel> {
    public final Provider<AnalyticsController> analyticsProvider;
    public final Provider<StringFormatter> stringProvider;
    public final Provider<AccountService> accountServiceProvider;
    public final Provider<Validators> validatorsProvider;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SettingsViewModel(Provider analyticsProvider, Provider stringProvider, Provider accountServiceProvider) {
        this.analyticsProvider = analyticsProvider;
        this.stringProvider = stringProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.validatorsProvider = DefaultProviderFactory.SingletonHolder.INSTANCE;
    }

    @Override
    public TvProfileEditViewModel get() {
        return new TvProfileEditViewModel(
                analyticsProvider.get(),
                stringProvider.get(),
                validatorsProvider.get(),
                accountServiceProvider.get());
    }
}
