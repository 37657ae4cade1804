/*
 * Lite message with an int field and a string field. It is parsed from bytes through the shared
 * default instance and built with DefaultMessage, and getName exposes the string field.
 */
package cast.internal2;

public final class ReceiverMediaStatusMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final ReceiverMediaStatusMessage DEFAULT_INSTANCE = new ReceiverMediaStatusMessage();
  private int zze;
  private String zzf = "";

  static {
    GeneratedMessageLite.registerDefaultInstance(ReceiverMediaStatusMessage.class, DEFAULT_INSTANCE);
  }

  public static ReceiverMediaStatusMessage parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolException {
    // Parsing delegates to GeneratedMessageLite with the default instance as the template;
    // malformed bytes raise InvalidProtocolException.
    return (ReceiverMediaStatusMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
  }

  @Override
  public final Object dispatchMethod(int method) {
    // Uses the same shifted numbering as GeneratedReceiverMessage: 5 returns a DefaultMessage
    // builder and 6 the shared default.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ReceiverMediaStatusMessage();
      case 4:
        return new DefaultMessage();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static ReceiverMediaStatusMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final String getName() {
    return this.zzf;
  }
}
