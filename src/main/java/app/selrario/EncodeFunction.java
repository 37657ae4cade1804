/*
 * Script built-in whose behaviour is picked by the type code given at construction: 0
 * percent-encodes a string for a URI, 1 slices a list, 2 negates truthiness, 3 concatenates
 * strings, and any other code re-encodes data between text, base16, base64 and base64url. evaluate
 * switches on that code on every call and converts arguments through NullableSerializers. The
 * static encode helper does the percent-encoding for code 0.
 */
package app.selrario;

import android.util.Base64;
import androidx.activity.m_2;
import cast.internal.NullableSerializers;
import value.CallContext;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class EncodeFunction extends Function2 {
    /**
     * Selects the branch in evaluate and stays fixed for the lifetime of the instance.
     */
    public final int type;

    public EncodeFunction(int type) {
        this.type = type;
    }

    @Override
    public final Value<?> evaluate(CallContext callContext, Value<?>... values) {
        Value<?> input;
        switch (type) {
            case 0:
                if (values.length > 0) {
                    input = values[0];
                    u8.n_2.h(input);
                } else {
                    // A missing argument is treated as UNDEFINED and encoded from whatever string
                    // stringOf gives for it.
                    input = SpecialValue.UNDEFINED;
                }
                try {
                    // The allowed set keeps letters, digits, -_.!~*'() and the URI-reserved
                    // punctuation, the same characters JavaScript's encodeURI leaves alone, so
                    // only other characters become %XX escapes.
                    input = new StringValue(EncodeFunction.encode(NullableSerializers.stringOf(input), "#;/?:@&=+$,abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_.!~*'()0123456789"));
                } catch (UnsupportedEncodingException unused) {
                    // encode throws on an unpaired high surrogate, and that case yields UNDEFINED
                    // instead of a string.
                    input = SpecialValue.UNDEFINED;
                }
                return input;
            case 1: {
                u8.n_2.b(values.length == 2 || values.length == 3);
                u8.n_2.b(values[0] instanceof ListValue);
                ListValue listValue = (ListValue) values[0];
                // A negative start counts back from the end and is clamped to the list bounds:
                // with 5 elements, -2 gives 3, -9 gives 0 and 7 gives 5.
                int start = (int) NullableSerializers.toNumber(values[1]);
                start = start < 0 ? Math.max(start + listValue.elements.size(), 0) : Math.min(start, listValue.elements.size());
                int n = listValue.elements.size();
                // The optional third argument is the end index, normalised the same way; without
                // it the slice runs to the end.
                if (values.length == 3) {
                    n = (int) NullableSerializers.toNumber(values[2]);
                    n = n < 0 ? Math.max(n + listValue.elements.size(), 0) : Math.min(n, listValue.elements.size());
                }
                // Using max(start, n) turns an end before the start into an empty slice instead of
                // a subList error, and copying into a new ArrayList keeps the result apart from
                // the source list.
                return new ListValue(new ArrayList(listValue.elements.subList(start, Math.max(start, n))));
            }
            case 2:
                u8.n_2.b(values.length == 1);
                return new BooleanValue(!NullableSerializers.toBoolean(values[0]));
            case 3: {
                u8.n_2.b(values.length > 0);
                u8.n_2.b(values[0] instanceof StringValue);
                // The first argument must already be a string value; the rest are converted with
                // stringOf and appended in order.
                StringBuilder stringBuilder = new StringBuilder(((StringValue) values[0]).value);
                int i = 1;
                while (i < values.length) {
                    stringBuilder.append(NullableSerializers.stringOf(values[i]));
                    ++i;
                }
                return new StringValue(stringBuilder.toString());
            }
            default: {
                u8.n_2.b(values.length > 0);
                String string = NullableSerializers.stringOf(values[0]);
                // Defaults are input format text and output format base16, and padding is kept
                // unless a truthy fourth argument asks to drop it.
                String string2 = values.length > 1 ? NullableSerializers.stringOf(values[1]) : "text";
                String string3 = values.length > 2 ? NullableSerializers.stringOf(values[2]) : "base16";
                boolean bl = values.length > 3 && NullableSerializers.toBoolean(values[3]);
                // Base64 flags: NO_WRAP, plus NO_PADDING when requested; 8 adds URL_SAFE
                int flags = bl ? 3 : 2;
                byte[] arrby;
                try {
                    if ("text".equals(string2)) {
                        // text input takes its bytes in the platform default charset.
                        arrby = string.getBytes();
                    } else if ("base16".equals(string2)) {
                        arrby = m_2.V(string);
                    } else if ("base64".equals(string2)) {
                        arrby = Base64.decode(string, flags);
                    } else if ("base64url".equals(string2)) {
                        arrby = Base64.decode(string, flags | 8);
                    } else {
                        String format = String.valueOf(string2);
                        throw new UnsupportedOperationException(format.length() != 0 ? "Encode: unknown input format: ".concat(format) : new String("Encode: unknown input format: "));
                    }
                }
                catch (IllegalArgumentException illegalArgumentException) {
                    String format = String.valueOf(string2);
                    throw new RuntimeException(format.length() != 0 ? "Encode: invalid input:".concat(format) : new String("Encode: invalid input:"));
                }
                if ("base16".equals(string3)) {
                    return new StringValue(m_2.P(arrby));
                }
                // base64 and base64url output reuse the flags used for decoding, so the padding
                // choice applies in both directions.
                if ("base64".equals(string3)) {
                    return new StringValue(Base64.encodeToString(arrby, flags));
                }
                if ("base64url".equals(string3)) {
                    return new StringValue(Base64.encodeToString(arrby, 8 | flags));
                }
                String format = String.valueOf(string3);
                throw new RuntimeException(format.length() != 0 ? "Encode: unknown output format: ".concat(format) : new String("Encode: unknown output format: "));
            }
        }
    }

    /**
     * Percent-encodes s as UTF-8 and copies characters found in unreserved as they are. A
     * surrogate pair is encoded as one code point, and a high surrogate without a following low
     * surrogate throws UnsupportedEncodingException.
     */
    public static String encode(String s, String unreserved) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Charset charset = Charset.forName("UTF-8");
        int i = 0;
        while (true) {
            // i2 is the number of chars in the current code point: 1 normally, 2 for a surrogate
            // pair.
            int i2 = 1;
            if (i >= s.length()) {
                break;
            }
            char c = s.charAt(i);
            if (unreserved.indexOf(c) != -1) {
                sb.append(c);
                i++;
            } else {
                if (Character.isHighSurrogate(c)) {
                    i2 = i + 1;
                    if (i2 >= s.length()) {
                        throw new UnsupportedEncodingException();
                    } else if (!Character.isLowSurrogate(s.charAt(i2))) {
                        throw new UnsupportedEncodingException();
                    } else {
                        i2 = 2;
                    }
                }
                int i3 = i + i2;
                // Each UTF-8 byte becomes an uppercase %XX, so 'é' gives bytes C3 A9 and the text
                // %C3%A9.
                for (byte by : s.substring(i, i3).getBytes(charset)) {
                    sb.append("%");
                    // The & 15 masks away sign extension: byte 0xC3 is -61, -61 >> 4 is -4, and -4
                    // & 15 is 12, printed as C.
                    sb.append(Character.toUpperCase(Character.forDigit(by >> 4 & 15, 16)));
                    sb.append(Character.toUpperCase(Character.forDigit(by & 15, 16)));
                }
                i = i3;
            }
        }
        return sb.toString().replaceAll(" ", "%20");
    }
}
