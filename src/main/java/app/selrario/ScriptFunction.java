/*
 * Runs script source passed as a string: the text is parsed as a JSON array, and its first element
 * becomes a template bound to the stored scope, which then executes in the caller's context. Mode
 * 0 discards the result and returns UNDEFINED, while any other mode returns it; malformed JSON
 * also yields UNDEFINED.
 */
package app.selrario;

import json.JsonArray;
import json.JsonException;
import util.Preconditions;
import value.CallContext;

public final class ScriptFunction extends AbstractFunction {
    public final int mode;
    public final CallContext scope;

    public ScriptFunction(int mode, CallContext scope) {
        this.mode = mode;
        this.scope = scope;
    }

    @Override
    public final Value<?> call(CallContext context, Value<?>... args) {
        Preconditions.checkArgument(args.length == 1);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        try {
            Template parse = TemplateParser.parse(new JsonArray(((StringValue) args[0]).value).get(0));
            // The stored scope replaces the parsed template's scope before execution.
            parse.scope = this.scope;
            Value<?> ret = parse.execute(context);
            return mode == 0 ? SpecialValue.UNDEFINED : ret;
        } catch (JsonException e) {
            return SpecialValue.UNDEFINED;
        }
    }
}
