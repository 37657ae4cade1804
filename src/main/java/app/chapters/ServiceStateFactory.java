/*
 * Creates a fresh ChaptersUseCase on every get() from the ContentService and Setup currently
 * supplied by its two providers.
 */
package app.chapters;

import app.model.Setup;
import no.tv2.android.lib.data.sumo.base.ContentService;

public final class ServiceStateFactory implements kf.d_2 {
    public final vg.a_2<ContentService> serviceProvider;
    public final vg.a_2<Setup> settingsProvider;

    public ServiceStateFactory(vg.a_2<ContentService> serviceProvider, vg.a_2<Setup> settingsProvider) {
        super();
        this.serviceProvider = serviceProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // The content service is fetched before the setup, and both are pulled again on each call,
        // so nothing is cached between calls.
        ContentService contentService = this.serviceProvider.get();
        Setup setup = this.settingsProvider.get();
        return new ChaptersUseCase(contentService, setup);
    }
}
