/*
 * Holds a Function as a script value; equals and hashCode stay identity-based, so two wrappers of
 * one function differ.
 */
package app.selrario;

/**
 * A script function value.
 */
public final class CallableValue extends Value<Function> {
    public final Function function;

    public CallableValue(Function function) {
        this.function = function;
    }

    @Override
    public final Function getValue() {
        return function;
    }

    @Override
    public final String toString() {
        return "function";
    }
}
