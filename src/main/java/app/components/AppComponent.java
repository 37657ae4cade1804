/*
 * Builds the application-level providers once in its constructor: an ad-module provider made from
 * the ApiProvidersModule and a ComponentFactory over this component, a provider wrapping the
 * Context, and IMA settings fed by the session controller.
 */
package app.components;

import android.content.Context;

import app.modules.ApiProvidersModule;
import app.ima.DefaultApiModuleFactory;
import app.service.ApiModule;
import session3.ViewingSessionController;

public final class AppComponent {
    /**
     * Field initialisers run before the constructor body, so ComponentFactory below already
     * receives this.
     */
    public final AppComponent selfRef = this;
    public kf.e_2 contextProvider;
    public ImaSettingsProvider imaSettingsProvider;
    public vg.a_2<ApiModule> adsProvider;

    public AppComponent(ApiProvidersModule appHelpers, Context context, ViewingSessionController sessionController) {
        DefaultApiModuleFactory settingsFactory = new DefaultApiModuleFactory(new ComponentFactory(this.selfRef));
        this.adsProvider = kf.c_2.b(new DefaultProvider(appHelpers, settingsFactory));
        this.contextProvider = kf.e_2.a(context);
        this.imaSettingsProvider = new ImaSettingsProvider(appHelpers, kf.e_2.a(sessionController));
    }
}
