/*
 * Field map keyed by k4_2 descriptors and held in the k6_2 field a. Values enter through method a,
 * which checks them against the descriptor's type with b and copies lists first; clone replays all
 * entries through method a, and equals and hashCode delegate to the map. Flag b records that a.a()
 * has run on the map.
 */
package n9;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class l4_2 {
    public static final int c;
    public final k6_2 a;
    public boolean b;

    static {
        c = 0;
        new l4_2(0);
    }

    public l4_2() {
        a = new k6_2(16);
    }

    /**
     * Accepts a value only if its class fits the ordinal of descriptor.k().zzb(): ordinals 0 to 5
     * need Integer, Long, Float, Double, Boolean or String; 6 takes y3_2 or byte[]; 7 Integer or
     * u4_2; 8 x5_2 or f5_2. A mismatch, e.g. a Long for ordinal 0, falls out of the labeled block
     * to the exception.
     */
    public static final void b(k4_2 descriptor, Object value) {
        h7_2 type = descriptor.k();
        Charset charset = b5_2.a;
        // A null value throws NullPointerException here, before any type check.
        value.getClass();
        h7_2 doubleType = h7_2.DOUBLE;
        i7_2 intType = i7_2.INT;
        mismatch: {
            boolean valid;
            switch (type.zzb().ordinal()) {
                case 0:
                    valid = value instanceof Integer;
                    break;
                case 1:
                    valid = value instanceof Long;
                    break;
                case 2:
                    valid = value instanceof Float;
                    break;
                case 3:
                    valid = value instanceof Double;
                    break;
                case 4:
                    valid = value instanceof Boolean;
                    break;
                case 5:
                    valid = value instanceof String;
                    break;
                case 6:
                    if (!(value instanceof y3_2) && !(value instanceof byte[])) {
                        break mismatch;
                    }
                    return;
                case 7:
                    if (!(value instanceof Integer) && !(value instanceof u4_2)) {
                        break mismatch;
                    }
                    return;
                case 8:
                    if (!(value instanceof x5_2) && !(value instanceof f5_2)) {
                        break mismatch;
                    }
                    return;
                default:
                    break mismatch;
            }
            if (valid) {
                return;
            }
        }
        throw new IllegalArgumentException(String.format("Wrong object type used with protocol message reflection.\nField number: %d, field java type: %s, value type: %s\n",
                Integer.valueOf(descriptor.zza()), descriptor.k().zzb(), value.getClass().getName()));
    }

    /**
     * When m() is true, value must be a List; it is copied into a new ArrayList, each element
     * checked with b, and the copy stored, so later changes to the caller's list do not reach the
     * map. One bad element rejects the whole list before anything is stored.
     */
    public final void a(k4_2 descriptor, Object value) {
        if (descriptor.m()) {
            if (!(value instanceof List)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
            ArrayList list = new ArrayList<>();
            list.addAll((List) value);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                b(descriptor, list.get(i));
            }
            value = list;
        } else {
            b(descriptor, value);
        }
        boolean lazy = value instanceof f5_2;
        a.b(descriptor, value);
    }

    /**
     * Builds the copy by passing every entry, first those in a.c and then those in the d map,
     * through method a, so lists are copied again and types rechecked.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        l4_2 copy = new l4_2();
        for (int i = 0; i < this.a.c.size(); i++) {
            Map.Entry entry = (Map.Entry) this.a.c.get(i);
            copy.a((k4_2) entry.getKey(), entry.getValue());
        }
        q6_2 map = this.a;
        for (Map.Entry entry : map.d.isEmpty() ? fi.v_2.k : map.d.entrySet()) {
            copy.a((k4_2) entry.getKey(), entry.getValue());
        }
        return copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof l4_2)) {
            return false;
        }
        l4_2 other = (l4_2) obj;
        return a.equals(other.a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }

    /**
     * Unlike the no-argument constructor, sizes the map with 0 and calls a.a() at once, setting b.
     */
    public l4_2(int i) {
        k6_2 fields = new k6_2(0);
        a = fields;
        if (!b) {
            a.a();
            b = true;
        }
        if (!b) {
            a.a();
            b = true;
        }
    }
}
