package app.selrario;

import value.CallContext;

/**
 * A callable of the script engine: a built-in method or a native function, called with the
 * current call context and its arguments.
 */
public interface Function {
    Value<?> call(CallContext callContext, Value<?>... args);
}
