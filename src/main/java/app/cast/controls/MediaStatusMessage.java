/*
 * Defines a message with name, duration, start time and payload fields, tracked by bitField0_. Its
 * shared default instance is registered at class load and served through dispatch, alongside fresh
 * instances, builders and descriptor data. No setters are defined here, so the fields keep their
 * initial values: an empty name, zero times and a null payload.
 */
package app.cast.controls;

public final class MediaStatusMessage extends GeneratedMessage<MediaStatusMessage, MediaStatusBuilder>
        implements CallableValue {

    private static final MediaStatusMessage DEFAULT_INSTANCE;
    private String name_ = "";
    private long duration_;
    private int bitField0_;
    private long startTime_;
    private Payload payload_;

    public static MediaStatusMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new MediaStatusMessage();
        GeneratedMessage.

        registerDefaultInstance(MediaStatusMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dispatch(int i, GeneratedMessage generatedMessage) {
        // The mapping is the same as in the other messages: code 1 gives the byte 1, 3 gives
        // descriptor data, 4 gives a new message, 5 gives a builder, 6 gives the default, and
        // anything else gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new MediaStatusMessage();
            case 4:
                // The builder is constructed with argument 2.
                return new MediaStatusBuilder(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
