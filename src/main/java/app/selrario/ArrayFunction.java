/*
 * Implements several script built-ins in one class, picked by the mode given at construction. Mode
 * 0 searches a list for a strictly equal value, mode 1 inserts values at the front of a list, mode
 * 2 calls a named method on an object with a list of arguments, mode 3 runs switch-style branches,
 * and any other mode splits a string into a list. Every mode first checks argument count and types
 * with Preconditions, which reject bad input before any list is touched. Modes 2 and 3 hand work
 * back to other code: mode 2 through a callable property or the object's own function, and mode 3
 * through Evaluator.evaluate on each branch.
 */
package app.selrario;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import cast.internal.NullableSerializers;
import unnamed.MessageBuilder;
import util.Preconditions;
import value.CallContext;

public final class ArrayFunction extends AbstractFunction {
    /**
     * Selects which built-in call() runs and is fixed for the life of the object; 0 to 3 name
     * specific cases and every other value falls to the string split.
     */
    public final int mode;

    public ArrayFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Value call(CallContext context, Value... args) {
        int length;
        ListValue list;
        String methodName;
        Value constructor;
        switch (mode) {
            case 0: {
                length = args.length;
                // Takes the list plus an optional searched value and start index; a missing
                // searched value is treated as UNDEFINED, so a one-argument call searches for
                // UNDEFINED.
                Preconditions.checkArgument(length > 0 && length <= 3);
                Preconditions.checkArgument(args[0] instanceof ListValue);
                list = (ListValue) args[0];
                Value searched = length < 2 ? SpecialValue.UNDEFINED : args[1];
                Value fromIndex;
                if (length < 3) {
                    fromIndex = SpecialValue.UNDEFINED;
                } else {
                    fromIndex = args[2];
                }
                ArrayList elements = list.elements;
                int size = elements.size();
                int i = 0;
                if (fromIndex != SpecialValue.UNDEFINED) {
                    // The start index is converted to a number and truncated toward zero by the
                    // int cast.
                    i = (int) NullableSerializers.toNumber(fromIndex);
                    // a negative start index counts back from the end
                    if (i < 0) {
                        // Example: with size 5, a start of -2 gives 3, while a start of -9 gives
                        // max(-4, 0) = 0, so the whole list is searched.
                        i = Math.max(size - Math.abs(i), 0);
                    }
                }
                int found = -1;
                // A start at or beyond size skips the loop and yields -1; indexes where hasIndex
                // is false are passed over rather than compared.
                for (; i < size; i++) {
                    if (list.hasIndex(i) && NullableSerializers.strictEquals(searched, (Value) elements.get(i))) {
                        found = i;
                        break;
                    }
                }
                return new NumberValue((double) found);
            }
            case 1: {
                Preconditions.checkArgument(args.length > 0);
                Preconditions.checkArgument(args[0] instanceof ListValue);
                list = (ListValue) args[0];
                // Collects the remaining arguments in order so that addAll at index 0 keeps them
                // in call order: list [c] with arguments a and b becomes [a, b, c].
                ArrayList added = new ArrayList<>();
                for (int i = 1; i < args.length; i++) {
                    added.add(args[i]);
                }
                list.elements.addAll(0, added);
                // Returns the new length; with no extra arguments the list is unchanged and its
                // current size is returned.
                return new NumberValue((double) list.elements.size());
            }
            case 2: {
                // Arguments are the target object, the method name and a list of call arguments.
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[1] instanceof StringValue);
                Preconditions.checkArgument(args[2] instanceof ListValue);
                Value obj = args[0];
                methodName = ((StringValue) args[1]).value;
                List<Value> methodArgs = ((ListValue) args[2]).elements;
                Map properties = obj.entries;

                // A property in the object's entries map takes precedence over a function found by
                // containsKey; the property must be callable and receives only the listed
                // arguments.
                if (properties != null && properties.containsKey(methodName)) {
                    Value property = obj.get(methodName);
                    if (!(property instanceof CallableValue)) {
                        throw new IllegalArgumentException(MessageBuilder.build(
                                new StringBuilder(String.valueOf(methodName).length() + 35), "Apply TypeError: ",
                                methodName, " is not a function"));
                    }
                    return ((CallableValue) property).function.call(context,
                            (Value[]) methodArgs.toArray(new Value[methodArgs.size()]));
                }
                if (obj.containsKey(methodName)) {
                    Function method = obj.getFunction(methodName);
                    // Here the object itself becomes the first argument, and the insertion changes
                    // the passed ListValue in place, so that list now starts with the object.
                    methodArgs.add(0, obj);
                    return method.call(context, (Value[]) methodArgs.toArray(new Value[methodArgs.size()]));
                } else {
                    // Neither lookup found the name, so the call fails with a TypeError-style
                    // message.
                    throw new IllegalArgumentException(MessageBuilder.build(
                            new StringBuilder(String.valueOf(methodName).length() + 40),
                            "Apply TypeError: object has no ", methodName, " property"));
                }
            }
            case 3: {
                // Arguments are the value to match, the case values and the branch bodies;
                // branches may hold one more entry than values, and that extra entry acts as the
                // default.
                Preconditions.checkArgument(args.length == 3);
                Preconditions.checkArgument(args[1] instanceof ListValue);
                Preconditions.checkArgument(args[2] instanceof ListValue);

                constructor = args[0];
                List<Value> values = ((ListValue) args[1]).elements;
                List<Value> branches = ((ListValue) args[2]).elements;
                // Up to one extra branch is allowed; more would leave branches that no case value
                // could reach.
                Preconditions.checkArgument(branches.size() <= values.size() + 1);

                boolean foundMatch = false;
                for (int i = 0; i < values.size(); i++) {
                    // Once a case has matched, later branches run without comparison, so execution
                    // falls through until BREAK, CONTINUE or a return value stops it; the || also
                    // means case values are evaluated only until the first match.
                    if (foundMatch || NullableSerializers.strictEquals(constructor, Evaluator.evaluate(context, values.get(i)))) {
                        Value result = Evaluator.evaluate(context, branches.get(i));
                        foundMatch = true;
                        if (result instanceof SpecialValue) {
                            // CONTINUE and return results propagate to the enclosing code, and
                            // BREAK ends the switch with UNDEFINED.
                            if (result == SpecialValue.CONTINUE || ((SpecialValue) result).isReturn) {
                                return result;
                            } else if (result == SpecialValue.BREAK) {
                                return SpecialValue.UNDEFINED;
                            }
                        } else {
                            foundMatch = true;
                        }
                    }
                }
                // The default branch runs whenever the loop did not return early, whether or not a
                // case matched, and only a CONTINUE or return result from it is passed on.
                if (values.size() < branches.size()) {
                    Value fallback = Evaluator.evaluate(context, branches.get(branches.size() - 1));
                    if (fallback instanceof SpecialValue && (fallback == SpecialValue.CONTINUE || ((SpecialValue) fallback).isReturn)) {
                        return fallback;
                    }
                }
                return SpecialValue.UNDEFINED;
            }
            default: {
                length = args.length;
                boolean z;
                // Accepts the string alone, or the string together with a separator.
                if (length == 1 || length == 2) {
                    z = true;
                } else {
                    z = false;
                }
                Preconditions.checkArgument(z);
                Preconditions.checkArgument(args[0] instanceof StringValue);
                ArrayList<Value> parts = new ArrayList<>();
                if (length == 1) {
                    // With no separator, the whole string value becomes the single element.
                    parts.add(args[0]);
                } else {
                    methodName = ((StringValue) args[0]).value;
                    // The separator is quoted, so characters like "." or "|" split literally.
                    String delim = NullableSerializers.stringOf(args[1]);
                    // The empty-separator test runs on the stringOf form of args[1], so a
                    // non-string separator is compared as its string form.
                    boolean allEmpty = delim.equals("");
                    // An empty separator uses limit 0, which drops trailing empty strings; any
                    // other separator uses -1, which keeps them, so "a,b," split on "," gives a, b
                    // and an empty string.
                    String[] pieces = methodName.split(Pattern.quote(delim), true == allEmpty ? 0 : -1);
                    int i = 0;
                    // splitting on an empty separator leaves a leading empty piece, which is skipped
                    if (allEmpty && pieces.length > 0 && pieces[0].equals("")) {
                        i = 1;
                    }
                    for (; i < pieces.length; i++) {
                        parts.add(new StringValue(pieces[i]));
                    }
                }
                return new ListValue(parts);
            }
        }
    }
}
