/*
 * Assembles a new SdkSession on each get() call by filling three of its fields from the injected
 * sources, then returns it.
 */
package app.data;

import app.libraries.LibraryManager;
import app.session.state.AppInfoProvider;
import session3.ViewingSessionController;

public final class ModelProvider implements kf.d_2 {
    public final vg.a_2<LibraryManager> libraryManagerSource;
    public final vg.a_2<ViewingSessionController> sessionControllerSource;
    public final vg.a_2<AppInfoProvider> appInfoSource;

    public ModelProvider(vg.a_2<LibraryManager> libraryManagerSourceProvider, vg.a_2<ViewingSessionController> sessionControllerSourceProvider, vg.a_2<AppInfoProvider> appInfoSourceProvider) {
        this.libraryManagerSource = libraryManagerSourceProvider;
        this.sessionControllerSource = sessionControllerSourceProvider;
        this.appInfoSource = appInfoSourceProvider;
    }

    @Override
    public Object get() {
        SdkSession facade = new SdkSession();
        // Unlike the other two fields, the library source is not resolved here; it is passed as
        // the source itself to kf.c_2.a. The session controller and app info are fetched at once
        // with get().
        facade.libraryRegistryProvider = kf.c_2.a(libraryManagerSource);
        facade.internalSessionManager = sessionControllerSource.get();
        facade.internalAppInfoProvider = appInfoSource.get();
        return facade;
    }
}
