/*
 * Lite message type whose default instance is registered when the class loads. dynamicMethod works
 * as a dispatcher keyed on i minus one: 0 gives the byte 1, 2 gives an Evaluator over the default
 * instance and a field table naming ItemMessage and ExtraMessage, 3 a fresh message, 4 a builder,
 * 5 the shared default, and any other value, including ordinal 1, null.
 */
package app.cast.controls;

public final class ExtraDataMessage extends GeneratedMessageLite implements CallableValue {

    private static final ExtraDataMessage DEFAULT_INSTANCE = new ExtraDataMessage();

    private int bitField;

    private boolean enabled;

    private String name = "";

    private MessageList items = StringValue.EMPTY;

    /**
     * Starts out as the same list object as items, both being StringValue.EMPTY.
     */
    private MessageList extras = items;

    static {
        GeneratedMessageLite.registerDefaultInstance(ExtraDataMessage.class, DEFAULT_INSTANCE);
    }

    @Override // CallableValue
    public Object dynamicMethod(int i, GeneratedMessageLite unused) {
        Object[] info;
        // For example i = 3 gives ordinal 2, the Evaluator branch.
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            info = new Object[]{"", "", "", ItemMessage.class, "", ExtraMessage.class, ""};
            return new Evaluator(DEFAULT_INSTANCE, "", (Object[]) info);
        }
        if (ordinal == 3) {
            return new ExtraDataMessage();
        }
        if (ordinal != 4) {
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ExtraDataMessageBuilder(2);
    }

    public static ExtraDataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
