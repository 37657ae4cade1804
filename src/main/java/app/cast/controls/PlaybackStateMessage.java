/*
 * Lite message holding four integer fields and a bit field, with its default instance registered
 * when the class loads. dynamicMethod maps i minus one: 0 gives the byte 1, 2 an Evaluator over a
 * field table that includes FieldType.verifier, 3 a new message, 5 the default, other values null.
 */
package app.cast.controls;

import app.cast.schema.FieldType;

public final class PlaybackStateMessage extends GeneratedMessageLite implements CallableValue {

    private static final PlaybackStateMessage DEFAULT_INSTANCE = new PlaybackStateMessage();

    private int bitField;

    private int position;

    private int duration;

    private int volume;

    private int flags;

    static {
        GeneratedMessageLite.registerDefaultInstance(PlaybackStateMessage.class, DEFAULT_INSTANCE);
    }

    @Override // CallableValue
    public Object dynamicMethod(int i, GeneratedMessageLite unused) {
        Object[] info;
        int ordinal = i - 1;
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            info = new Object[]{"", "", "", "", FieldType.verifier, ""};
            return new Evaluator(DEFAULT_INSTANCE, "", (Object[]) info);
        }
        if (ordinal == 3) {
            return new PlaybackStateMessage();
        }
        if (ordinal != 4) {
            if (ordinal != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // Passing 0 makes LiteMessageFactory select this class's own default instance.
        return new LiteMessageFactory(0);
    }

    public static PlaybackStateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
