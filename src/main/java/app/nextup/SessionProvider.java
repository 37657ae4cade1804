/*
 * Supplies the SdkLibraryAccess held by the app dependencies component. It asks the component on
 * each get call and passes the result through BundleUtils.checkNotNullFromComponent before
 * returning it.
 */
package app.nextup;

import app.config5.AppDependencies;

import app.data.SdkLibraryAccess;

import javax.inject.Provider;

import util.BundleUtils;

public final class SessionProvider implements Provider<SdkLibraryAccess> {
    public final AppDependencies component;

    public SessionProvider(AppDependencies appDependencies) {
        this.component = appDependencies;
    }

    @Override
    public final SdkLibraryAccess get() {
        SdkLibraryAccess sessionReference = this.component.getSdkLibraryAccess();
        BundleUtils.checkNotNullFromComponent(sessionReference);
        return sessionReference;
    }
}
