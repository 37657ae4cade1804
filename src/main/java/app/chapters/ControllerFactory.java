/*
 * Builds a new ProcessAssetChapters on each get() call, wrapping the ChaptersUseCase fetched from
 * the stored provider at that moment.
 */
package app.chapters;

public final class ControllerFactory implements kf.d_2 {
    public final vg.a_2<ChaptersUseCase> controllerProvider;

    public ControllerFactory(vg.a_2<ChaptersUseCase> controllerProvider) {
        super();
        this.controllerProvider = controllerProvider;
    }

    @Override
    public Object get() {
        ChaptersUseCase chaptersUseCase = this.controllerProvider.get();
        return new ProcessAssetChapters(chaptersUseCase);
    }
}
