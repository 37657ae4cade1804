/*
 * Wraps an IndexOutOfBoundsException as an IOException when a write to a flat byte array runs past
 * its end, optionally adding detail to the fixed message.
 */
package cast.internal2;

import java.io.IOException;

/**
 * Thrown when an IndexOutOfBoundsException is encountered when writing to a CodedOutputStream.
 */
public final class CodedOutputStreamException extends IOException {
  public CodedOutputStreamException(IndexOutOfBoundsException cause) {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
  }

  public CodedOutputStreamException(String message, IndexOutOfBoundsException cause) {
    // A null message becomes "null" through String.valueOf and is appended; e.g. "pos 5" ends the
    // text with ": pos 5".
    super(String.valueOf(message).length() != 0 ? "CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(String.valueOf(message)) : new String("CodedOutputStream was writing to a flat byte array and ran out of space.: "), cause);
  }
}
