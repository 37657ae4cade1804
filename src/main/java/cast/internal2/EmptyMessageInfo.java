/*
 * Message builder whose starting message is the default ReasonInfo instance.
 */
package cast.internal2;

public final class EmptyMessageInfo extends GeneratedMessageBuilder {
    public EmptyMessageInfo() {
        super(ReasonInfo.getDefaultInstance());
    }
}
