/*
 * Lite message with integer, boolean and nested settings fields, registered as a default instance
 * when the class loads. dynamicMethod dispatches on i minus one: 0 returns the byte 1, 2 an
 * Evaluator built from the default instance and a field table, 3 a new message, 4 a builder, 5 the
 * shared default, other values null.
 */
package app.cast.controls;

import androidx.window.layout.d_2;
import cast.internal.CustomTabsHelper;
import cast.internal.NullableSerializers;

public final class OptionsMessage extends GeneratedMessageLite implements CallableValue {

    private static final OptionsMessage DEFAULT_INSTANCE = new OptionsMessage();

    private int bitField;

    private int version;

    private int limit;

    private int count;

    private int offset;

    private boolean flag;

    private OptionsSettings settings;

    static {
        GeneratedMessageLite.registerDefaultInstance(OptionsMessage.class, DEFAULT_INSTANCE);
    }

    @Override // CallableValue
    public Object dynamicMethod(int i, GeneratedMessageLite unused) {
        Object[] info;
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            // Besides empty strings, the table carries d_2.L, both NullableSerializers verifiers
            // and CustomTabsHelper.lazyHolder, which are passed to the Evaluator unchanged.
            info = new Object[]{"", "", "", d_2.L, "", NullableSerializers.primaryVerifier, "", NullableSerializers.secondaryVerifier, "", "", CustomTabsHelper.lazyHolder};
            return new Evaluator(DEFAULT_INSTANCE, "", (Object[]) info);
        }
        if (ordinal == 3) {
            return new OptionsMessage();
        }
        if (ordinal != 4) {
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // The builder receives 0 on every call from this branch.
        return new OptionsMessageBuilder(0);
    }

    public static OptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
