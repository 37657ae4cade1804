/*
 * Message type holding one long value with a presence bit. The single default instance is created
 * and registered with s4_2 when the class loads, and it is the prototype for parsing, builders and
 * fresh instances reached through f. The value is written only through the static setValue, which
 * also marks the field present.
 */
package cast.internal2;

import cast.internal2.d5_2;
import cast.internal2.g4_2;
import cast.internal2.h6_2;
import cast.internal2.s4_2;
import cast.internal2.y5_2;

public final class LongValueMessage extends s4_2 implements y5_2 {
    private static final LongValueMessage DEFAULT_INSTANCE;
    /**
     * Bit 0 is set by setValue to record that value was assigned; getValue ignores it and returns
     * the field as is, 0 on a new instance.
     */
    private int bitField0;
    private long value;

    static {
        LongValueMessage longValueMessage = new LongValueMessage();
        DEFAULT_INSTANCE = longValueMessage;
        s4_2.m(LongValueMessage.class, longValueMessage);
    }

    public static LongValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LongValueBuilder newBuilder() {
        return (LongValueBuilder) DEFAULT_INSTANCE.f(5);
    }

    /**
     * Parsing is delegated to s4_2.k with the default instance as prototype; failures surface as
     * the checked d5_2.
     */
    public static LongValueMessage parseFrom(byte[] bArr, g4_2 extensionRegistry) throws d5_2 {
        return (LongValueMessage) s4_2.k(DEFAULT_INSTANCE, bArr, extensionRegistry);
    }

    public static void setValue(LongValueMessage longValueMessage, long j) {
        longValueMessage.bitField0 |= 1;
        longValueMessage.value = j;
    }

    // Runtime dispatch: 1 initialized flag, 3 message info, 4 new message, 5 new builder, 6 default instance.
    @Override
    public final Object f(int i) {
        switch (i) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objArr = {"", ""};
                LongValueMessage defaultInstance = DEFAULT_INSTANCE;
                return new h6_2(defaultInstance, "", objArr);
            case 4:
                return new LongValueMessage();
            case 5:
                return new LongValueBuilder(0);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final long getValue() {
        return this.value;
    }
}
