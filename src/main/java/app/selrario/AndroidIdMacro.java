/*
 * Script function that takes no arguments and returns the device's secure android_id setting as a
 * string value, or UNDEFINED when the setting is absent.
 */
package app.selrario;

import android.content.Context;
import android.provider.Settings;
import value.CallContext;

public final class AndroidIdMacro implements Function {
    public final Context context;

    @Override
    public final Value<?> call(CallContext callContext, Value<?>... valueArr) {
        u8.n_2.b(valueArr != null);
        u8.n_2.b(valueArr.length == 0);
        // The setting is read through the stored context's content resolver on every call, so
        // nothing is cached here.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        return androidId != null ? new StringValue(androidId) : SpecialValue.UNDEFINED;
    }

    public AndroidIdMacro(Context context2) {
        u8.n_2.h(context2);
        context = context2;
    }
}
