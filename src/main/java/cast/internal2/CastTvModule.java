/*
 * Builds a single static ModuleDescriptor with a fixed name once, when the class first loads.
 */
package cast.internal2;

import modules.ModuleDescriptor;

public final class CastTvModule {
    public static final ModuleDescriptor moduleDescriptor;

    static {
        ModuleDescriptor descriptor;
        descriptor = new ModuleDescriptor(1L, "cast_tv_dynamite");
        moduleDescriptor = descriptor;
    }
}
