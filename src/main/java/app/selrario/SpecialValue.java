package app.selrario;

/**
 * The script's undefined and null, the break and continue signals, and a returned value: a
 * SpecialValue made from a value marks that value as the result of a return statement.
 */
public final class SpecialValue extends Value<Value<?>> {
    public static final SpecialValue UNDEFINED = new SpecialValue("undefined");
    public static final SpecialValue NULL = new SpecialValue("null");
    public static final SpecialValue BREAK = new SpecialValue("break");
    public static final SpecialValue CONTINUE = new SpecialValue("continue");

    public final String name;
    public final boolean isReturn;
    public final Value<?> value;

    private SpecialValue(String name) {
        this.name = name;
        this.isReturn = false;
        this.value = null;
    }

    public SpecialValue(Value<?> value) {
        if (value == null) {
            throw new NullPointerException("Return value must not be null.");
        }
        this.name = "return";
        this.isReturn = true;
        this.value = value;
    }

    /**
     * The returned value; the constants hold none.
     */
    @Override
    public final Value<?> getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return isReturn ? value.toString() : name;
    }
}
