package app.terms2;

import analytics2.AnalyticsTracker;
import auth.terms2.TermsUpdatedViewModel;
import auth.terms2.UserAcceptTermsUseCase;

/**
 * Builds a new TermsUpdatedViewModel, the TermsUpdateController of the terms screen, on each
 * get(): a new use case from the first provider and the tracker, which may be null.
 */
public final class TermsProviderFactory implements kf.d_2 {
    public final vg.a_2<UserAcceptTermsUseCase> useCaseProvider;
    public final vg.a_2<AnalyticsTracker> analyticsProvider;

    public TermsProviderFactory(vg.a_2 useCaseProvider, vg.a_2 analyticsProvider) {
        this.useCaseProvider = useCaseProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public Object get() {
        return new TermsUpdatedViewModel(this.useCaseProvider.get(), this.analyticsProvider.get());
    }
}
