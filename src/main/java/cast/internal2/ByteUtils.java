/*
 * Holds shared charset and empty-array constants and two stateless helpers: one merges one
 * generated message into another through a builder, the other folds a long into an int hash.
 */
package cast.internal2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Shared helpers for charsets, hashing and merging of protocol messages.
 */
public final class ByteUtils {
  public static final Charset UTF_8;
  public static final byte[] EMPTY_BYTES;

  static {
    Charset.forName("US-ASCII");
    UTF_8 = Charset.forName("UTF-8");
    Charset.forName("ISO-8859-1");
    EMPTY_BYTES = new byte[0];
    ByteBuffer.wrap(EMPTY_BYTES);
  }

  public static GeneratedMessageLite mergeMessage(Object wrappedValue, Object value) {
    AbstractMessageBuilder builder = ((MessageLite) wrappedValue).toBuilder();
    MessageLite aMessageLite = (MessageLite) value;
    GeneratedMessageBuilder generatedMessageBuilder = (GeneratedMessageBuilder) builder;
    // Only a value of the builder's default-instance class can be merged; anything else is
    // rejected before the builder is touched.
    if (!generatedMessageBuilder.defaultInstance.getClass().isInstance(aMessageLite)) {
      throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
    }
    GeneratedMessageLite generatedMessageLite = (GeneratedMessageLite) (MessageLiteType) aMessageLite;
    // A builder already marked built gets copyOnWrite before the merge, and the mark is cleared so
    // the builder can be used again.
    if (generatedMessageBuilder.isBuilt) {
      generatedMessageBuilder.copyOnWrite();
      generatedMessageBuilder.isBuilt = false;
    }
    GeneratedMessageBuilder.mergeFrom(generatedMessageBuilder.instance, generatedMessageLite);
    return generatedMessageBuilder.buildPartial();
  }

  /**
   * Folds the high 32 bits into the low 32 by XOR, e.g. 0x1_0000_0002 gives 2 ^ 1 = 3.
   */
  public static int hashLong(long value) {
    return (int) (value ^ (value >>> 32));
  }

}
