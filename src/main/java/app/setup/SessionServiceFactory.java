/*
 * Looks up the ConfigApi library from the SDK session and returns it. As a side effect, get()
 * stores that library's request mapper in the RequestTransformInterceptor from
 * deviceCapabilitiesProvider. The module, session and interceptor are null-checked before use.
 */
package app.setup;

import app.device2.ConfigApi;
import app.network.request.RequestTransformInterceptor;

import app.data.SdkLibraryAccess;

public final class SessionServiceFactory implements kf.d_2 {
    public final vg.a_2<RequestTransformInterceptor> deviceCapabilitiesProvider;
    public final ModuleHolder module;
    public final vg.a_2<SdkLibraryAccess> sessionProvider;

    public SessionServiceFactory(ModuleHolder module, vg.a_2<SdkLibraryAccess> sessionProvider, vg.a_2<RequestTransformInterceptor> deviceCapabilitiesProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
    }

    @Override
    public Object get() {
        ModuleHolder module = this.module;
        SdkLibraryAccess session = sessionProvider.get();
        RequestTransformInterceptor deviceCapabilitiesInterceptor = this.deviceCapabilitiesProvider.get();
        module.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceCapabilitiesInterceptor, "deviceCapabilitiesInterceptor");
        ConfigApi configApi = session.findLibrary(ConfigApi.class);
        // This mutates the shared interceptor on every get() call, so any holder of that same
        // instance sees the mapper only after this factory has run. Each call overwrites the
        // previous mapper.
        deviceCapabilitiesInterceptor.requestSelector = configApi.getRequestMapper();
        return configApi;
    }
}
