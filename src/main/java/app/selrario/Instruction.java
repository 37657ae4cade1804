/*
 * Script value for a named operation with its argument list; its value form is the same text as
 * toString.
 */
package app.selrario;

import java.util.ArrayList;
import java.util.List;

public final class Instruction extends Value {
    public final String name;
    public final List<Value<?>> args;

    @Override
    public final Object getValue() {
        return toString();
    }

    @Override
    public final String toString() {
        String str = name;
        // The text is "*" + name + ": " + the list's toString, so name add prints as *add:
        // followed by the bracketed arguments.
        StringBuilder sb = new StringBuilder("*");
        sb.append(str);
        sb.append(": ");
        sb.append(args.toString());
        return sb.toString();
    }

    public Instruction(String str, ArrayList<Value<?>> arrayList) {
        // A null name is rejected with NullPointerException, and the argument list is stored by
        // reference, not copied.
        if (str != null) {
            name = str;
            args = arrayList;
            return;
        }
        throw new NullPointerException("Instruction name must be a string.");
    }
}
