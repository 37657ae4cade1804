/*
 * Renders a named template through the stored engine: the first argument is the template key, and
 * an optional second argument supplies a map of values. Each entry is checked and unwrapped with
 * getValue() into a plain HashMap, and the engine's result is wrapped back into a script value by
 * Evaluator.wrap.
 */
package app.selrario;

import java.util.HashMap;
import java.util.Map;

import util.Preconditions;
import value.CallContext;

public final class TemplateFunction extends AbstractFunction {
    public final TemplateEngine engine;

    public TemplateFunction(TemplateEngine engine) {
        this.engine = engine;
    }

    @Override
    public final Value<?> call(CallContext context, Value<?>... args) {
        int argCount = args.length;
        Preconditions.checkArgument(argCount > 0);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        String templateKey = ((StringValue) args[0]).value;
        HashMap context2 = new HashMap<>();
        if (argCount >= 2) {
            Value o = args[1];
            // An UNDEFINED or absent second argument renders with an empty map; instructions or
            // opaque values in the map fail checkState.
            if (!(o == SpecialValue.UNDEFINED)) {
                Preconditions.checkArgument(o instanceof Value);
                for (Map.Entry entry : ((Value) args[1]).entries.entrySet()) {
                    Preconditions.checkState(!(entry.getValue() instanceof Instruction));
                    Preconditions.checkState(!Evaluator.isOpaque((Value) entry.getValue()));
                    context2.put((String) entry.getKey(), ((Value) entry.getValue()).getValue());
                }
            }
        }
        return Evaluator.wrap(this.engine.render(templateKey, context2));
    }
}
