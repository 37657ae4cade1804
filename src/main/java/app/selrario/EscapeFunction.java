/*
 * Script built-in whose type code chooses among five operations: 0 filters a list through a
 * callback, 1 sorts a list in place, 2 wraps its argument in a new SpecialValue, 3 finds the first
 * regex match in a string, and any other code joins a list, map or single value into one string
 * while escaping each piece. The static escape helper serves only that last branch. The escape
 * mode and character set it receives are derived from the call's second to fourth arguments.
 */
package app.selrario;

import cast.internal.NullableSerializers;
import value.CallContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EscapeFunction extends Function2 {
    public final int type;

    public EscapeFunction(int type) {
        this.type = type;
    }

    // mode 1 escapes for URLs, mode 2 prefixes the given characters with a backslash
    public static final String escape(String str, int mode, HashSet<Character> hashSet) {
        // Mode 0, or any value other than 1 and 2, returns the text unchanged.
        if (mode != 1) {
            if (mode == 2) {
                // Backslashes are doubled before the other characters are prefixed, so the added
                // backslashes are not doubled again: with set {'='}, a=b\c becomes a\=b\\c.
                String replace = str.replace("\\", "\\\\");
                Iterator it = hashSet.iterator();
                while (it.hasNext()) {
                    String characterValue = ((Character) it.next()).toString();
                    replace = replace.replace(characterValue, "\\".concat(characterValue));
                }
                return replace;
            }
            return str;
        }
        try {
            // URLEncoder writes spaces as '+' and has already turned a literal plus into %2B, so
            // replacing every '+' with %20 only affects spaces: "a b+c" becomes a%20b%2Bc.
            return URLEncoder.encode(str, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException unused) {
            return str;
        }
    }

    @Override
    public final Value<?> evaluate(CallContext callContext, Value<?>... values) {
        StringBuilder stringBuilder;
        Iterator iterator;
        Value key;
        switch (type) {
            case 0: {
                u8.n_2.b(values.length == 2);
                u8.n_2.b(values[0] instanceof ListValue);
                u8.n_2.b(values[1] instanceof CallableValue);
                ListValue values2 = (ListValue) values[0];
                CallableValue callableValue = (CallableValue) values[1];
                ArrayList arrayList = values2.elements;
                int size = arrayList.size();
                ArrayList arrayList2 = new ArrayList();
                // The callback gets the element, its index and the list itself. The bound also
                // checks the current size, so a callback that shrinks the list stops the loop
                // instead of overrunning it, and hasIndex skips positions it reports as absent.
                for (int i = 0; i < size && i < values2.elements.size(); i++) {
                    if (values2.hasIndex(i) && NullableSerializers.toBoolean(callableValue.function.call(callContext, (Value) arrayList.get(i), new NumberValue((double) i), values2))) {
                        arrayList2.add((Value) arrayList.get(i));
                    }
                }
                return new ListValue(arrayList2);
            }
            case 1: {
                u8.n_2.b(values.length == 1 || values.length == 2);
                u8.n_2.b(values[0] instanceof ListValue);
                ListValue listValue = (ListValue) values[0];
                if (values.length == 2) {
                    u8.n_2.b(values[1] instanceof CallableValue);
                    key = values[1];
                } else {
                    // Without a comparator callback, CompareFunction(0) orders the elements.
                    key = new CallableValue(new CompareFunction(0));
                }
                // Sorting works on the list's own element list, so the caller's list is changed
                // and returned as the same object.
                Collections.sort(listValue.elements, new ValueComparator((CallableValue) key, callContext));
                return values[0];
            }
            case 2: {
                u8.n_2.b(values.length <= 1);
                if (values.length <= 0) {
                    key = SpecialValue.UNDEFINED;
                } else {
                    key = values[0];
                }
                return new SpecialValue(key);
            }
            case 3: {
                u8.n_2.b(values.length == 1 || values.length == 2);
                u8.n_2.b(values[0] instanceof StringValue);
                String value = ((StringValue) values[0]).value;
                // A missing pattern is the empty regex, which matches at index 0. For "abc" and
                // pattern "c" the result is 2, and no match gives -1; an invalid pattern makes
                // Pattern.compile throw.
                String pattern = values.length >= 2 ? NullableSerializers.stringOf(values[1]) : "";
                Matcher matcher = Pattern.compile(pattern).matcher(value);
                return matcher.find() ? new NumberValue(Double.valueOf((double) matcher.start())) : new NumberValue(Double.valueOf(-1.0));
            }
            default: {
                u8.n_2.b(values.length > 0);
                Value value2 = values[0];
                Value value3 = values.length > 1 ? values[1] : SpecialValue.UNDEFINED;
                Value value4;
                String separator;
                // The separator defaults to the empty string and the key separator to "=", both
                // when the argument is missing and when it is UNDEFINED.
                if (values.length > 2 && (value4 = values[2]) != SpecialValue.UNDEFINED) {
                    separator = NullableSerializers.stringOf(value4);
                } else {
                    separator = "";
                }
                String keySeparator;
                if (values.length > 3 && (key = values[3]) != SpecialValue.UNDEFINED) {
                    keySeparator = NullableSerializers.stringOf(key);
                } else {
                    keySeparator = "=";
                }
                int mode = 2;
                HashSet<Character> hashSet = null;
                // No mode argument means no escaping. "url" selects URL encoding, "backslash"
                // escapes the separator characters, and any other mode string returns an empty
                // string at once.
                if (value3 == SpecialValue.UNDEFINED) {
                    mode = 0;
                } else {
                    u8.n_2.b(value3 instanceof StringValue);
                    if ("url".equals(value3.getValue())) {
                        mode = 1;
                    } else if ("backslash".equals(value3.getValue())) {
                        hashSet = new HashSet<>();
                        for (int i = 0; i < separator.length(); i++) {
                            hashSet.add(separator.charAt(i));
                        }
                        for (int i = 0; i < keySeparator.length(); i++) {
                            hashSet.add(keySeparator.charAt(i));
                        }
                        // Backslash is dropped from the set because escape already doubles every
                        // backslash; leaving it in would double those again.
                        hashSet.remove('\\');
                    } else {
                        return new StringValue("");
                    }
                }
                stringBuilder = new StringBuilder();
                boolean z = false;
                // Lists join their elements with the separator, so ["a", "b c"] with "url" and "&"
                // gives a&b%20c.
                if (value2 instanceof ListValue) {
                    iterator = ((ListValue) value2).elements.iterator();
                    while (iterator.hasNext()) {
                        if (z) {
                            stringBuilder.append(separator);
                        }
                        String element = NullableSerializers.stringOf((Value) iterator.next());
                        stringBuilder.append(escape(element, mode, hashSet));
                        z = true;
                    }
                } else if (value2 instanceof MapWrapper) {
                    MapWrapper mapWrapper = (MapWrapper) value2;
                    for (Object next : mapWrapper.entries.keySet()) {
                        if (z) {
                            stringBuilder.append(separator);
                        }
                        String stringOf = NullableSerializers.stringOf((Value) mapWrapper.entries.get(next));
                        stringBuilder.append(escape((String) next, mode, hashSet));
                        stringBuilder.append(keySeparator);
                        stringBuilder.append(escape(stringOf, mode, hashSet));
                        z = true;
                    }
                } else {
                    stringBuilder.append(escape(NullableSerializers.stringOf(value2), mode, hashSet));
                }
                return new StringValue(stringBuilder.toString());
            }
        }
    }
}
