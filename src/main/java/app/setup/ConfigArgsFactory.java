/*
 * Builds ConfigArgs from two app-name strings in the Context's resources and a distributor label
 * taken from DeviceModelFlags. get() resolves the context and then the device flags, and
 * null-checks the module and both values before use. The label is chosen by a fixed priority among
 * the device flags.
 */
package app.setup;

import android.content.Context;

import app.glide.generated.DeviceModelFlags;
import app.glide.generated.DeviceModelFlagsFactory;

import no.amedia.direktesport.R;
import no.tv2.android.lib.sdk.session.config.ConfigArgs;

public final class ConfigArgsFactory implements kf.d_2 {
    public final vg.a_2<Context> contextProvider;
    public final ModuleHolder module;
    public final vg.a_2<DeviceModelFlags> deviceInfoProvider;

    public ConfigArgsFactory(ModuleHolder module, vg.a_2 contextProvider, vg.a_2<DeviceModelFlags> deviceInfoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        String str;
        ModuleHolder module = this.module;
        Context context = contextProvider.get();
        DeviceModelFlags device = deviceInfoProvider.get();
        module.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(device, "device");
        // The checks run in order Altibox, Allente, Telia, and the first true one wins. For
        // example, a device reporting both Altibox and Telia gets "Altibox". When none match, the
        // label is the empty string, not null.
        if (device.isAltibox()) {
            str = "Altibox";
        } else if (device.isAllente()) {
            str = "Allente";
        } else {
            str = device.isTelia() ? "Telia" : "";
        }
        // Both names come from string resources and are checked non-null. They are passed to
        // ConfigArgs in the order base name, then xbase name, then label.
        String string = context.getString(R.string.base_app_name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(Rbase.string.base_app_name)");
        String string2 = context.getString(R.string.xbase_app_name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(Rbase.string.xbase_app_name)");
        return new ConfigArgs(string, string2, str);
    }
}
