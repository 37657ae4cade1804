package app.selrario;

import util.Preconditions;
import value.CallContext;

/**
 * The native hasOwnProperty method: called with the receiver first and the property name second,
 * it tells whether the receiver holds an entry of that name.
 */
public final class ObjectPropertyFunction implements Function {
    public static final ObjectPropertyFunction instance = new ObjectPropertyFunction();

    @Override
    public final Value<?> call(CallContext callContext, Value<?>... args) {
        Preconditions.checkArgument(args != null);
        Preconditions.checkArgument(args.length == 2);
        Preconditions.checkArgument(args[1] instanceof StringValue);
        final Value<?> receiver = args[0];
        final String name = ((StringValue) args[1]).value;
        return new BooleanValue(receiver.entries != null && receiver.entries.containsKey(name));
    }
}
