/*
 * Three small script functions selected by kind: kind 0 returns NULL, kind 1 declares names in the
 * call context, and any other kind returns the string "Android". Kind 0 and the default accept no
 * arguments.
 */
package app.selrario;

import value.CallContext;
import util.Preconditions;

public final class PlatformFunction implements Function {
    public final int kind;

    public PlatformFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Value call(final CallContext callContext, final Value... args) {
        switch (this.kind) {
            default: {
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);
                return new StringValue("Android");
            }
            // Needs at least one argument, and each must be a non-null StringValue whose text is
            // bound to UNDEFINED in the call context; e.g. ("a", "b") defines both names and
            // returns UNDEFINED.
            case 1: {
                Preconditions.checkArgument(args != null);
                int nArg = args.length;
                Preconditions.checkArgument(nArg > 0);
                for (int i = 0; i < nArg; i++) {
                    final Value arg = args[i];
                    Preconditions.checkNotNull(arg);
                    Preconditions.checkArgument(arg instanceof StringValue);
                    callContext.put(((StringValue) arg).value, SpecialValue.UNDEFINED);
                }

                return SpecialValue.UNDEFINED;
            }
            case 0: {
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);

                return SpecialValue.NULL;
            }
        }
    }
}
