package value;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables a template runs with. A scope sees the variables of the scopes it was made in;
 * a new variable is declared in the scope itself.
 */
public class CallContext {
    private final CallContext parent;
    private final Map<String, Object> variables = new HashMap<>();

    public CallContext() {
        this(null);
    }

    public CallContext(CallContext parent) {
        this.parent = parent;
    }

    /** Declares name in this scope with value, hiding any variable of the same name outside. */
    public void put(String name, Object value) {
        variables.put(name, value);
    }

    /** Whether name is declared here or in an enclosing scope. */
    public boolean isDefined(String name) {
        return variables.containsKey(name) || (parent != null && parent.isDefined(name));
    }

    public boolean hasVariable(String name) {
        return isDefined(name);
    }

    /** Sets a declared variable in the scope that declared it; an undeclared one is declared here. */
    public void assign(String name, Object value) {
        if (!variables.containsKey(name) && parent != null && parent.isDefined(name)) {
            parent.assign(name, value);
        } else {
            variables.put(name, value);
        }
    }

    public void setVariable(String name, Object value) {
        assign(name, value);
    }

    /** The value of name, looked up outward; null when it is not declared. */
    public Object get(String name) {
        if (variables.containsKey(name)) {
            return variables.get(name);
        }
        return parent != null ? parent.get(name) : null;
    }
}
