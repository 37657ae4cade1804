/*
 * Lite message holding an error-code number and a message string. A single default instance is
 * created in the static block and registered with GeneratedMessageLite. dynamicMethod answers the
 * runtime's requests by code, and parseFrom parses bytes against that default instance.
 */
package cast.internal2;

public final class ReasonInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ReasonInfo DEFAULT_INSTANCE;
    private int bitField0;
    private int errorCode;
    private String message_ = "";

    // 1: initialized flag, 3: message info, 4: new instance, 5: new builder, 6: default instance.
    @Override
    public final Object dynamicMethod(int i) {
        switch (i) {
            case 4:
                return new ReasonInfo();
            case 5:
                return new ReasonInfoBuilder();
            case 3:
                // ErrorCode.verifier() is supplied alongside the field data so enum numbers can be
                // checked while parsing.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ErrorCode.verifier()});
            case 6:
                return DEFAULT_INSTANCE;
            case 1:
                // Reports the message as initialized by returning byte 1 regardless of content.
                return (byte) 1;
            default:
                return null;
        }
    }

    public static ReasonInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ReasonInfo reasonInfo = new ReasonInfo();
        DEFAULT_INSTANCE = reasonInfo;
        GeneratedMessageLite.registerDefaultInstance(ReasonInfo.class, reasonInfo);
    }

    public final String getMessage() {
        return this.message_;
    }

    public final ErrorCode getErrorReason() {
        ErrorCode forNumber = ErrorCode.forNumber(this.errorCode);
        // Unrecognized numbers map to UNKNOWN, so this never returns null.
        return forNumber == null ? ErrorCode.UNKNOWN : forNumber;
    }

    public static ReasonInfo parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolException {
        // Parse failures surface as InvalidProtocolException.
        return (ReasonInfo) GeneratedMessageLite.parsePartialFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }
}
