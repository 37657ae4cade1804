/*
 * Exposes the device's Settings.Secure "android_id" as a zero-argument function returning a
 * StringValue, read from the context's content resolver on each call.
 */
package app.selrario;

import android.content.Context;
import android.provider.Settings;

import value.CallContext;
import util.Preconditions;

public final class AndroidIdFunction implements Function {
    public final Context context;

    public AndroidIdFunction(final Context context) {
        this.context = context;
    }

    @Override
    public final Value call(final CallContext callContext, final Value... args) {
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 0);
        String andid = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        // A missing ID becomes an empty string, so callers always get a StringValue and never
        // null.
        if (andid == null) {
            andid = "";
        }

        return new StringValue(andid);
    }
}
