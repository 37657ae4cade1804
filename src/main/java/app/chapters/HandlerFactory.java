/*
 * Builds a new ChaptersUseCaseProvider on each get(), handing it the ProcessAssetChapters provider
 * itself rather than an instance, so no handler is created here.
 */
package app.chapters;

public final class HandlerFactory implements kf.d_2 {
    public final vg.a_2<ProcessAssetChapters> handlerProvider;

    public HandlerFactory(vg.a_2<ProcessAssetChapters> handlerProvider) {
        super();
        this.handlerProvider = handlerProvider;
    }

    @Override
    public Object get() {
        vg.a_2<ProcessAssetChapters> provider = this.handlerProvider;
        return new ChaptersUseCaseProvider(provider);
    }
}
