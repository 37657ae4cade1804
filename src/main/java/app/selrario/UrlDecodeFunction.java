/*
 * Script built-in selected by a type code: 0 decodes percent-escapes like a URI decoder while
 * keeping escapes of reserved characters, 1 reverses a list in place, 2 tests two values for
 * inequality, 3 runs a for-each loop that binds a named variable, and any other code subtracts two
 * numbers. Code 0 relies on the static decode and decodeHexByte helpers, which read UTF-8 escape
 * sequences byte by byte.
 */
package app.selrario;

import cast.internal.NullableSerializers;
import value.CallContext;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class UrlDecodeFunction extends Function2 {
    /**
     * Fixed at construction, this code chooses the branch in evaluate.
     */
    public final int type;

    public UrlDecodeFunction(int type) {
        this.type = type;
    }

    @Override
    public final Value<?> evaluate(CallContext callContext, Value<?>... values) {
        switch (type) {
            case 0: {
                Value<?> input;
                if (values.length > 0) {
                    input = values[0];
                    u8.n_2.h(input);
                } else {
                    input = SpecialValue.UNDEFINED;
                }
                try {
                    // These reserved characters stay escaped, so %2F stays %2F while %41 becomes
                    // A.
                    input = new StringValue(UrlDecodeFunction.decode(NullableSerializers.stringOf(input), "#;/?:@&=+$,"));
                } catch (UnsupportedEncodingException unused) {
                    // A malformed escape makes the result UNDEFINED rather than a partly decoded
                    // string.
                    input = SpecialValue.UNDEFINED;
                }
                return input;
            }
            case 1: {
                u8.n_2.b(values.length == 1);
                u8.n_2.b(values[0] instanceof ListValue);
                // The reversal happens in the list's own element list, and the same list object is
                // returned.
                Collections.reverse(((ListValue) values[0]).elements);
                return values[0];
            }
            case 2: {
                u8.n_2.b(values.length == 2);
                Value<?> left = values[0];
                Value<?> right = values[1];
                // Objects, lists and callables are first turned into strings, so they compare by
                // their text form.
                if (left instanceof MapWrapper || left instanceof ListValue || left instanceof CallableValue) {
                    left = new StringValue(NullableSerializers.stringOf(left));
                }
                if (right instanceof MapWrapper || right instanceof ListValue || right instanceof CallableValue) {
                    right = new StringValue(NullableSerializers.stringOf(right));
                }
                // only two strings or two numbers are compared, anything else yields false
                boolean bl = left instanceof StringValue && right instanceof StringValue
                        || !Double.isNaN(NullableSerializers.toDouble(left)) && !Double.isNaN(NullableSerializers.toDouble(right))
                        ? !NullableSerializers.equalsValue(right, left)
                        : false;
                return new BooleanValue(bl);
            }
            case 3: {
                u8.n_2.b(values.length == 3);
                u8.n_2.b(values[0] instanceof StringValue);
                String klass = ((StringValue) values[0]).value;
                // The loop variable must already be defined in the context. Each pass assigns the
                // next item to it and then evaluates the body statements.
                u8.n_2.b(callContext.hasVariable(klass));
                Value<?> iterable = values[1];
                u8.n_2.h(iterable);
                Value<?> body = values[2];
                u8.n_2.b(body instanceof ListValue);
                ArrayList statements = ((ListValue) body).elements;
                // Items come from iterator2, so a map wrapper loops over its keys.
                Iterator iterator = iterable.iterator2();
                SpecialValue result;
                while (iterator.hasNext()) {
                    callContext.setVariable(klass, (Value<?>) iterator.next());
                    result = Evaluator.evaluate(callContext, statements);
                    // BREAK ends the loop with UNDEFINED, a return result leaves evaluate at once,
                    // and any other result moves on to the next item.
                    if (result == SpecialValue.BREAK) {
                        break;
                    }
                    if (result.isReturn) {
                        return result;
                    }
                }
                return SpecialValue.UNDEFINED;
            }
            default: {
                u8.n_2.b(values.length == 2);
                // Subtraction is done as the first operand plus the negated second, so 5 and 3
                // give 5 + -3 = 2.
                NumberValue negated = new NumberValue(-NullableSerializers.toDouble(values[1]));
                return new NumberValue(NullableSerializers.addNumbers(values[0], negated));
            }
        }
    }

    /**
     * Decodes %XX escapes of UTF-8 text and leaves other characters as they are. When the decoded
     * character is in string2, the original escape is kept; any malformed escape throws
     * UnsupportedEncodingException.
     */
    public static String decode(String string, String string2) throws UnsupportedEncodingException {
        Charset charset = Charset.forName("UTF-8");
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < string.length()) {
            int i3;
            char c = string.charAt(i);
            // 37 is the code of '%'.
            if (c != 37) {
                stringBuilder.append(c);
                ++i;
                continue;
            }
            byte b = UrlDecodeFunction.decodeHexByte(i, string);
            int i4 = i + 3;
            // A byte below 0x80 is a single ASCII char. It is non-negative here, so
            // string2.indexOf can treat it as a char code.
            if ((b & 128) == 0) {
                if (string2.indexOf(b) == -1) {
                    stringBuilder.append((char) b);
                } else {
                    stringBuilder.append(string.substring(i4 - 3, i4));
                }
                i = i4;
                continue;
            }
            // the number of leading one bits gives the length of the UTF-8 sequence
            for (i3 = 0; (b << i3 & 128) != 0; ++i3) {
            }
            // Lead bytes with 2 to 4 leading one bits start a multibyte sequence; 0xC3 has two, so
            // one more escape is read. A lone continuation byte, with one leading bit, or a longer
            // prefix is rejected.
            if (i3 >= 2 && i3 <= 4) {
                byte[] arrby = new byte[i3];
                arrby[0] = b;
                for (int j = 1; j < i3; j++) {
                    byte by = UrlDecodeFunction.decodeHexByte(i4, string);
                    i4 += 3;
                    // Each continuation byte must have the bit form 10xxxxxx, tested with mask
                    // 192.
                    if ((by & 192) != 128) {
                        throw new UnsupportedEncodingException();
                    }
                    arrby[j] = by;
                }
                CharBuffer charBuffer = charset.decode(ByteBuffer.wrap(arrby));
                // If the sequence decodes to a single char listed in string2, the whole original
                // escape run is kept instead.
                if (charBuffer.length() == 1 && string2.indexOf(charBuffer.charAt(0)) != -1) {
                    stringBuilder.append(string.substring(i, i4));
                } else {
                    stringBuilder.append(charBuffer);
                }
                i = i4;
                continue;
            }
            throw new UnsupportedEncodingException();
        }
        return stringBuilder.toString();
    }

    public static byte decodeHexByte(int index, String string) throws UnsupportedEncodingException {
        int i = index + 3;
        // There must be a '%' at index and two characters after it.
        if (i > string.length() || string.charAt(index) != '%') {
            throw new UnsupportedEncodingException();
        }
        String string2 = string.substring(index + 1, i);
        // parseInt accepts a leading sign, so without this check "%+F" would decode as 15.
        if (string2.charAt(0) == '+' || string2.charAt(0) == '-') {
            throw new UnsupportedEncodingException();
        }
        int n;
        try {
            n = Integer.parseInt(string2, 16);
        }
        catch (NumberFormatException unused) {
            throw new UnsupportedEncodingException();
        }
        // The cast turns values above 127 negative, so 0xC3 becomes -61; this is why callers test
        // bits with masks.
        return (byte) n;
    }
}
