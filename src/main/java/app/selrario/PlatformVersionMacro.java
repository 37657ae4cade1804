/*
 * Script function that takes no arguments and returns the OS release string,
 * Build.VERSION.RELEASE, as a string value.
 */
package app.selrario;

import android.os.Build;
import value.CallContext;

public final class PlatformVersionMacro implements Function {
    @Override
    public final Value<?> call(CallContext callContext, Value<?>... valueArr) {
        u8.n_2.b(valueArr != null);
        u8.n_2.b(valueArr.length == 0);
        return new StringValue(Build.VERSION.RELEASE);
    }
}
