/*
 * Defines a message with details, code and status fields, tracked by a bitField0_ word. Its shared
 * DEFAULT_INSTANCE is registered when the class loads. No setters exist here, so fresh instances
 * keep their default values unless other code writes to them.
 */
package app.cast.controls;

public final class DeviceStatusMessage extends GeneratedMessage<DeviceStatusMessage, DeviceStatusBuilder>
        implements CallableValue {

    private int bitField0_;
    private StatusDetails details_;
    private static final DeviceStatusMessage DEFAULT_INSTANCE;
    private int code_;
    private int status_;

    public static DeviceStatusMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DEFAULT_INSTANCE = new DeviceStatusMessage();
        GeneratedMessage.

        registerDefaultInstance(DeviceStatusMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dispatch(int i, GeneratedMessage generatedMessage) {
        // Codes follow the same mapping as ApplicationInfo2: 1 gives the byte 1, 3 gives
        // descriptor data, 4 gives a new message, 5 gives a builder and 6 gives the default. Any
        // other code gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new DeviceStatusMessage();
            case 4:
                // The builder is constructed with argument 1.
                return new DeviceStatusBuilder(1);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
