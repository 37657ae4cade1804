/*
 * Lite protobuf message with three string fields, appId, sessionId and receiverId, each starting
 * empty and exposed only through getters. The static block creates a single DEFAULT_INSTANCE and
 * registers it, and parseFrom uses it as the prototype when decoding bytes.
 */
package cast.internal2;

public final class StatusMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private int bitField0;
  private String appId_ = "";
  private String sessionId_ = "";
  private String receiverId_ = "";

  private static final StatusMessage DEFAULT_INSTANCE;

  // Dispatches generated-message operations by method index.
  @Override
  public final Object dynamicMethod(int i) {
    // The index is shifted down by one. e.g. 4 hits case 3 and returns a fresh instance, 5 a new
    // builder and 6 the shared default; 2, and any index not listed, returns null.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = {"", "", "", ""};
        StatusMessage statusMessage = DEFAULT_INSTANCE;
        return new RawMessageInfo(statusMessage, "", objArr);
      case 3:
        return new StatusMessage();
      case 4:
        return new StatusMessageBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    // Registration runs once at class load, before parseFrom or getDefaultInstance can be used.
    StatusMessage statusMessage = new StatusMessage();
    DEFAULT_INSTANCE = statusMessage;
    GeneratedMessageLite.registerDefaultInstance(StatusMessage.class, statusMessage);
  }

  public static StatusMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolException {
    return (StatusMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
  }

  public static StatusMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final String getAppId() {
    return this.appId_;
  }

  public final String getReceiverId() {
    return this.receiverId_;
  }

  public final String getSessionId() {
    return this.sessionId_;
  }
}
