package normefen;

import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new NormeFenViewModel per get() over the NormeFen use case; the pre/post and mid
 * sponsor handler factories hold no state, so each view model gets new ones.
 */
public final class NormeFenFactory implements Factory<NormeFenViewModel> {
    public final Provider<NormeFenUseCase> useCaseProvider;

    public NormeFenFactory(NormeFenProvider useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public NormeFenViewModel get() {
        return new NormeFenViewModel(useCaseProvider.get(), new PrePostSponsHandler.PrePostSponsHandlerFactory(), new NormeFenGroup.MidSponsHandlerFactory());
    }
}
