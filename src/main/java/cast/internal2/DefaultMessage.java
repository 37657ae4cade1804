/*
 * Builder for ReceiverMediaStatusMessage that starts from its shared default instance.
 */
package cast.internal2;

/**
 * Builder for {@link ReceiverMediaStatusMessage}.
 */
public final class DefaultMessage extends GeneratedMessageBuilder {
  public DefaultMessage() {
    super(ReceiverMediaStatusMessage.getDefaultInstance());
  }
}
