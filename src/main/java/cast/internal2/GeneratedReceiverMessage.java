/*
 * Lite message with five int fields; its class registers the shared default instance on load, and
 * dispatchMethod hands out instances and builders.
 */
package cast.internal2;

public final class GeneratedReceiverMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final GeneratedReceiverMessage DEFAULT_INSTANCE = new GeneratedReceiverMessage();
  private int zze;
  private int zzf;
  private int zzg;
  private int zzh;
  private int zzi;

  static {
    GeneratedMessageLite.registerDefaultInstance(GeneratedReceiverMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dispatchMethod(int method) {
    // Method numbers are shifted down by one: 1 returns byte 1, 3 the message info, 4 a new
    // instance, 5 a new builder, 6 the shared default, and any other, including 2, null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", "", "", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new GeneratedReceiverMessage();
      case 4:
        return new GeneratedReceiverMessageBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static GeneratedReceiverMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
