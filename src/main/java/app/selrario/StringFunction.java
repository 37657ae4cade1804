/*
 * Three script built-ins chosen by mode: mode 0 joins a list into a string, mode 1 assigns to an
 * already defined variable in the call context, and any other mode takes a substring. Each mode
 * checks its argument count and types with Preconditions before doing any work.
 */
package app.selrario;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cast.internal.NullableSerializers;
import util.Preconditions;
import value.CallContext;

public final class StringFunction extends AbstractFunction {
    public final int mode;

    public StringFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Value call(CallContext context, Value... args) {
        Value constructor;
        String varName;
        String delim;
        int length;
        List<String> pieces;
        List<Value> values;
        int start;
        int end;
        length = args.length;
        boolean z;
        switch (mode) {
            case 0:
                if (length == 1 || length == 2) {
                    z = true;
                } else {
                    z = false;
                }
                Preconditions.checkArgument(z);
                Preconditions.checkArgument(args[0] instanceof ListValue);
                values = ((ListValue) args[0]).elements;
                if (length < 2) {
                    constructor = SpecialValue.UNDEFINED;
                } else {
                    constructor = args[1];
                }
                // The separator defaults to a comma when absent or UNDEFINED; null and UNDEFINED
                // elements become empty strings, so a null between two values leaves two adjacent
                // commas.
                delim = constructor == SpecialValue.UNDEFINED ? "," : NullableSerializers.stringOf(constructor);
                pieces = new ArrayList<>();
                for (Value val : values) {
                    if (val == SpecialValue.NULL || val == SpecialValue.UNDEFINED) {
                        pieces.add("");
                    } else {
                        pieces.add(NullableSerializers.stringOf(val));
                    }
                }
                return new StringValue(TextUtils.join(delim, pieces));
            case 1:
                Preconditions.checkArgument(args.length == 2);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                varName = ((StringValue) args[0]).value;
                // Assignment never creates a variable: an undefined name throws
                // IllegalStateException, while a defined one is assigned and the assigned value is
                // returned.
                if (context.isDefined(varName)) {
                    context.assign(varName, args[1]);
                    return args[1];
                }
                String valueOf = String.valueOf(varName);
                if (valueOf.length() != 0) {
                    varName = "Attempting to assign to undefined variable ".concat(valueOf);
                } else {
                    varName = new String("Attempting to assign to undefined variable ");
                }
                throw new IllegalStateException(varName);
            default:
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                delim = ((StringValue) args[0]).value;
                // A missing start goes through toNumber(UNDEFINED) and is cast to int; the end
                // defaults to the string length.
                start = (int) NullableSerializers.toNumber(length < 2 ? SpecialValue.UNDEFINED : args[1]);
                end = delim.length();
                if (length == 3) {
                    Value cons = args[2];
                    if (cons != SpecialValue.UNDEFINED) {
                        // Only the end argument is passed through Evaluator.evaluate before
                        // conversion, and an UNDEFINED end keeps the default length.
                        end = (int) NullableSerializers.toNumber(Evaluator.evaluate(context, cons));
                    }
                }
                // Both indexes are clamped to 0..length and swapped if reversed: "hello" with
                // start 4 and end 1 gives substring(1, 4) = "ell", and a start of -3 becomes 0.
                start = Math.min(Math.max(start, 0), delim.length());
                end = Math.min(Math.max(end, 0), delim.length());
                return new StringValue(delim.substring(Math.min(start, end), Math.max(start, end)));
        }
    }
}
