package app.cast.controls;

public final class MessageBuilder extends ParseException2 implements CallableValue
{
  public MessageBuilder() {
    super(StatusMessage.getDefaultInstance());
  }

  // The int only selects this overload; both start from the default instance.
  public MessageBuilder(int i) {
    super(StatusMessage.getDefaultInstance());
  }
}
