/*
 * Builder over a CastMessage. Once built, it calls copyOnWrite before the next write and clears
 * isBuilt, so only the first write after a build copies the message.
 */
package cast.internal2;

public final class MessageBuilder extends GeneratedMessageBuilder {
  public final void setStringValue(String stringValue) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    }
    CastMessage.setStringValue((CastMessage) this.instance, stringValue);
  }

  public final void setIntValue(int intValue) {
    if (this.isBuilt) {
      copyOnWrite();
      this.isBuilt = false;
    }
    CastMessage.setIntValue((CastMessage) this.instance, intValue);
  }

  public MessageBuilder() {
    super(CastMessage.getDefaultInstance());
  }

  // The argument is ignored.
  public MessageBuilder(int unused) {
    super(CastMessage.getDefaultInstance());
  }
}
