/*
 * Returns a fresh RequestTransformInterceptor on each get() call; module is only null-checked.
 */
package app.setup;

import app.network.request.RequestTransformInterceptor;

public final class DeviceCapabilitiesFactory implements kf.d_2 {
    public final ModuleHolder module;

    public DeviceCapabilitiesFactory(ModuleHolder module) {
        this.module = module;
    }

    @Override
    public Object get() {
        this.module.getClass();
        return new RequestTransformInterceptor();
    }
}
