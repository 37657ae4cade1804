/*
 * Empty abstract base for builders, generic over message type and own builder type.
 */
package cast.internal2;

public abstract class AbstractMessageBuilder<MessageType extends MessageLiteType<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements Cloneable, MessageLiteOrBuilder {
}
