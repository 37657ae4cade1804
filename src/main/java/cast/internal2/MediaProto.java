/*
 * A lite protobuf-style message whose single default instance is created and registered with
 * GeneratedMessageLite at class load. parseFrom passes bytes to parsePartialFrom with that
 * instance as the template. dynamicMethod answers numbered requests with a marker byte, message
 * info, a fresh instance, a LongValueMessageBuilder or the shared default.
 */
package cast.internal2;

public final class MediaProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final MediaProto DEFAULT_INSTANCE;
    private int bitField0_;
    private String stringValue_ = "";

    static {
        MediaProto mediaProto = new MediaProto();
        DEFAULT_INSTANCE = mediaProto;
        GeneratedMessageLite.registerDefaultInstance(MediaProto.class, mediaProto);
    }

    public static MediaProto parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolException {
        return (MediaProto) GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    @Override // cast.internal2.GeneratedMessageLite
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", ""};
                MediaProto defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new MediaProto();
            case 4:
                return new LongValueMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static MediaProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
