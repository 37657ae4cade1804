/*
 * Leaf node of the JSON tree holding one boolean, number or string, with conversions between those
 * forms and equality by value. Numbers compare by kind: two integral types compare as long values,
 * any other pair of numbers as doubles, and anything else through the stored value's own equals.
 * hashCode follows the same split so that equal integral or equal non-numeric values hash alike.
 */
package json;

import java.io.Serializable;
import java.math.BigInteger;

import jsonutil.LazyNumber;

public final class JsonPrimitive2 extends JsonElement2 {
    public final Serializable value;

    public JsonPrimitive2(Boolean bool) {
        // getClass() serves as a null check: a null argument throws NullPointerException before
        // the field is set, and the other two constructors do the same.
        bool.getClass();
        this.value = bool;
    }

    public JsonPrimitive2(Number number) {
        number.getClass();
        this.value = number;
    }

    public JsonPrimitive2(String s) {
        s.getClass();
        this.value = s;
    }

    /**
     * Integral means a BigInteger, Long, Integer, Short or Byte value; any other Number type, or a
     * string of digits, is not.
     */
    public static boolean isIntegral(JsonPrimitive2 jsonPrimitive2) {
        Serializable serializable = jsonPrimitive2.value;
        if (serializable instanceof Number) {
            Number number = (Number) serializable;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;

        if (this == obj) {
            return true;
        }

        if (obj != null) {

            if (JsonPrimitive2.class == obj.getClass()) {

                JsonPrimitive2 b = (JsonPrimitive2) obj;

                if (this.value == null) {
                    if (b.value != null) {
                        z = false;
                    }
                    return z;
                }

                // Example: Integer 7 and Long 7 both reduce to long 7 and are equal. A BigInteger
                // outside the long range is compared by the low 64 bits that longValue keeps.
                if (isIntegral(this) && isIntegral(b)) {
                    if (getAsNumber().longValue() != b.getAsNumber().longValue()) {
                        z = false;
                    }
                    return z;
                }
                Serializable serializable = this.value;
                // If either side is not a number, the stored value's equals decides, so the string
                // "1" does not equal the number 1.
                if (!(serializable instanceof Number) || !(b.value instanceof Number)) {
                    return serializable.equals(b.value);
                }
                // Mixed or non-integral numbers compare as doubles: Integer 5 and Double 5.0 both
                // give 5.0 and are equal.
                double doubleValue = getAsNumber().doubleValue();
                double doubleValue2 = b.getAsNumber().doubleValue();

                // NaN is made equal to NaN here, which a plain double comparison would not do.
                if (doubleValue != doubleValue2 && (!Double.isNaN(doubleValue) || !Double.isNaN(doubleValue2))) {
                    z = false;
                }

                return z;
            }
        }

        return false;
    }

    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // Any value that is not a Boolean goes through its string form: only text equal to "true",
        // ignoring case, yields true, so numbers give false.
        return Boolean.parseBoolean(getAsString());
    }

    @Override
    public final int hashCode() {
        long longValue;
        if (this.value == null) {
            return 31;
        }

        // An integral value hashes its long value folded to 32 bits by XOR of the two halves; Long
        // 5 gives 5. Other numbers fold the raw bits of their double value.
        if (isIntegral(this)) {
            longValue = getAsNumber().longValue();
        } else {
            Serializable serializable = this.value;
            if (!(serializable instanceof Number)) {
                return serializable.hashCode();
            }
            longValue = Double.doubleToLongBits(getAsNumber().doubleValue());
        }

        return (int) (longValue ^ (longValue >>> 32));
    }

    public final Number getAsNumber() {
        Serializable serializable = this.value;
        // Text values are wrapped in a LazyNumber. A Boolean value fails the Number cast with a
        // ClassCastException.
        return serializable instanceof String ? new LazyNumber((String) serializable) : (Number) serializable;
    }

    public final String getAsString() {
        Serializable serializable = this.value;

        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }

        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }

        // Reached only for string values, which are returned as stored.
        return (String) serializable;
    }
}
