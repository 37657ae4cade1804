/*
 * Abstract base for lite messages that carry an unknownFields set.
 */
package cast.internal2;

public abstract class MessageLiteBase extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public MessageFieldSet unknownFields;

    public MessageLiteBase() {
        int flags = MessageFieldSet.DEFAULT_FLAGS;
        throw null;
    }
}
