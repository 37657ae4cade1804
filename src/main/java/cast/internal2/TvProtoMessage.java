/*
 * Protobuf-lite message with one shared default instance, registered when the class loads.
 * parseFrom partially parses bytes against that instance, and dynamicMethod answers the runtime's
 * requests for instances, builders and schema information.
 */
package cast.internal2;

public final class TvProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TvProtoMessage DEFAULT_INSTANCE = new TvProtoMessage();
    private int flags;
    private String data_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(TvProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static TvProtoMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolException {
        return (TvProtoMessage) GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The code is shifted down by one: 1 returns byte 1, 3 the message info, 4 a new message,
        // 5 a new builder, 6 the shared default instance, and any other code, including 2, returns
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new TvProtoMessage();
            case 4:
                return new TvProtoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static TvProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
