/*
 * Schema whose message content is handled through its unknown fields and optional extensions. New
 * messages come from the default instance's builder. Hashing, sizing, merging and equality are
 * computed from the unknown-field set read through unknownFieldSchema. Whether extensions take
 * part is decided once, in the constructor, from the default instance.
 */
package cast.internal2;

import java.io.IOException;

/**
 * Schema for protocol buffer messages.
 */
public final class MessageSchema implements Schema {
  public final boolean hasExtensions;
  public final ExtensionSchema extensionSchema;
  public final MessageLite defaultInstance;
  public final UnknownFieldSchema unknownFieldSchema;

  public MessageSchema(UnknownFieldSchema unknownFieldSchema, ExtensionSchema extensionSchema, MessageLite defaultInstance) {
    this.unknownFieldSchema = unknownFieldSchema;
    // hasExtensions is fixed here from the default instance and steers the hash, size, merge and
    // equality methods.
    this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
    this.extensionSchema = extensionSchema;
    this.defaultInstance = defaultInstance;
  }

  @Override
  public final Object newInstance() {
    // A new message is a partial build of a fresh builder for the default instance's type, so no
    // required-field check is made.
    return ((GeneratedMessageBuilder) defaultInstance.newBuilderForType()).buildPartial();
  }

  @Override
  public final int computeHashCode(Object message) {
    // Without extensions, the hash is just the hash of the unknown-field set.
    int hashCode = unknownFieldSchema.getFromMessage(message).hashCode();
    if (hasExtensions) {
      extensionSchema.getExtensions(message);
      throw null;
    } else {
      return hashCode;
    }
  }

  @Override
  public final int computeSize(Object message) {
    int b = unknownFieldSchema.getSerializedSize(unknownFieldSchema.getFromMessage(message));
    if (hasExtensions) {
      extensionSchema.getExtensions(message);
      throw null;
    } else {
      return b;
    }
  }

  @Override
  public final void mergeFrom(Object message, Object other) {
    UnknownFieldSchema unknownFieldSchema = this.unknownFieldSchema;
    Class<?> cls = SchemaUtil.messageClass;
    // Merges the other message's unknown fields with the target's own and stores the result back
    // on the target message.
    unknownFieldSchema.setToMessage(message, unknownFieldSchema.merge(unknownFieldSchema.getFromMessage(message), unknownFieldSchema.getFromMessage(other)));
    if (hasExtensions) {
      extensionSchema.getExtensions(other);
      throw null;
    }
  }

  @Override
  public final void makeImmutable(Object message) {
    unknownFieldSchema.makeImmutable(message);
    extensionSchema.makeImmutable(message);
  }

  @Override
  public final boolean isEqual(Object left, Object right) {
    // Unequal unknown-field sets decide the result at once, before extensions are looked at.
    if (!unknownFieldSchema.getFromMessage(left).equals(unknownFieldSchema.getFromMessage(right))) {
      return false;
    } else if (hasExtensions) {
      extensionSchema.getExtensions(left);
      extensionSchema.getExtensions(right);
      throw null;
    } else {
      return true;
    }
  }

  @Override
  public final boolean isInitialized(Object message) {
    extensionSchema.getExtensions(message);
    throw null;
  }

  @Override
  public final void writeTo(Object message, MessageWriter writer) throws IOException {
    extensionSchema.getExtensions(message);
    throw null;
  }

  @Override
  public final void parseFrom(Object message, byte[] bytes, int startPos, int endPos, ParserState parserState) throws IOException {
    GeneratedMessageLite message1 = (GeneratedMessageLite) message;
    // A message still holding the shared default unknown-field object gets its own instance before
    // parsing, so the shared default is not changed.
    if (message1.unknownFields == ResponseParser.DEFAULT) {
      message1.unknownFields = ResponseParser.newInstance();
    }
    MessageLiteBase generatedExtension = (MessageLiteBase) message;
    throw null;
  }
}
