/*
 * Declares a lite message with two int and four double fields. Its single default instance is
 * created and registered with LiteMessage when the class loads.
 */
package app.cast.controls;

public final class DoubleValuesMessage extends LiteMessage implements CallableValue
{
  private int intFieldOne_;

  private int intFieldTwo_;

  private double doubleFieldOne_;

  private double doubleFieldTwo_;

  private double doubleFieldThree_;

  private double doubleFieldFour_;

  private static final DoubleValuesMessage DEFAULT_INSTANCE;
  static {
    DoubleValuesMessage defaultInstance = new DoubleValuesMessage();
    DEFAULT_INSTANCE = defaultInstance;
    LiteMessage.registerDefault(DoubleValuesMessage.class, defaultInstance);
  }

  @Override
  public final Object dispatchMethod(int method, LiteMessage object) {
    // Selectors are shifted down by one. 1 returns the byte 1, 3 a layout over the default
    // instance, 4 a new empty message, 5 a builder and 6 the shared default; 2 and any other value
    // return null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        return new MessageLayout(DEFAULT_INSTANCE, "", new Object[] {
            "",
            "",
            "",
            "",
            "",
            ""
        });
      case 3:
        return new DoubleValuesMessage();
      case 4:
        return new DoubleValuesBuilder(0);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static DoubleValuesMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
