/*
 * Wraps a byte array as a ByteSequence whose reads, hashing, UTF-8 check, decoding and writing all
 * work directly on the whole array from index 0. Equality first compares lengths. Against another
 * ByteArrayLiteral it uses the stored hash values as a shortcut and then compares bytes one by
 * one; against any other ByteSequence it defers to that object's equals.
 */
package app.cast.controls;

import java.io.IOException;
import java.nio.charset.Charset;

import unnamed.LocaleProvider;

/**
 * Wraps a byte array in a {@link ByteSequence}.
 */
public class ByteArrayLiteral extends LeafByteSequence {
  /** The wrapped bytes. */
  public final byte[] bytes;

  public ByteArrayLiteral(byte[] bytes) {
    bytes.getClass(); // Check for nulls.
    this.bytes = bytes;
  }

  @Override
  public byte byteAt(int index) {
    return bytes[index];
  }

  @Override
  public byte internalByteAt(int index) {
    return bytes[index];
  }

  @Override
  public int length() {
    return bytes.length;
  }

  @Override
  public final ByteArrayLiteral toBounded() {
    ByteSequence.checkLength(length());
    return new BoundedByteArray(bytes);
  }

  /**
   * Hook run on the other literal before its bytes are compared; does nothing here.
   */
  public void prepareBytes() {}

  @Override
  public final int partialHash(int partialHash, int numberOfBytes) {
    // Folds the first numberOfBytes bytes into the running hash as h*31 + b, using signed bytes.
    // Starting at 1 with bytes {2, 3} gives 1*31+2 = 33, then 33*31+3 = 1026; a byte of 0xFF adds
    // -1.
    byte[] buffer = bytes;
    Charset charset = MessageInternals.DEFAULT_CHARSET;
    for (int i = 0; i < numberOfBytes; i++) {
      partialHash = partialHash * 31 + buffer[i];
    }
    return partialHash;
  }

  @Override
  public final boolean isValidUtf8() {
    byte[] bytes = this.bytes;
    int size = length();
    Utf8Support.processor.getClass();
    return Utf8Checker.isValid(size, bytes);
  }

  @Override
  public final String toStringInternal(Charset charset) {
    int offset = 0;
    return new String(bytes, offset, length(), charset);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteSequence)) {
      return false;
    }

    if (length() != ((ByteSequence) other).length()) {
      return false;
    }
    // Two empty sequences are equal without further checks.
    if (length() == 0) {
      return true;
    }

    if (other instanceof ByteArrayLiteral) {
      ByteArrayLiteral otherByteString = (ByteArrayLiteral) other;
      int thisHash = this.hash;
      int thatHash = otherByteString.hash;
      // A hash of 0 on either side skips this shortcut; only two non-zero, different hashes prove
      // inequality without reading bytes.
      if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
        return false;
      }
      int prefixLenght = length();
      if (prefixLenght > otherByteString.length()) {
        throw new IllegalArgumentException("Length too large: " + prefixLenght + length());
      }

      int limit = 0 + prefixLenght;
      if (limit > otherByteString.length()) {
        throw new IllegalArgumentException(
            LocaleProvider.concat("Ran off end of other: 0, ", prefixLenght, ", ", otherByteString.length()));
      }

      byte[] thisBytes = this.bytes;
      byte[] thatBytes = otherByteString.bytes;
      otherByteString.prepareBytes();
      int thisIndex = 0;
      int thatIndex = 0;

      for (int i = thisIndex; i < limit; i++) {
        if (thisBytes[i] != thatBytes[thatIndex + i]) {
          return false;
        }
      }
      return true;
    } else {
      // Other ByteSequence kinds decide equality themselves, with this literal as the argument.
      return other.equals(this);
    }
  }

  @Override
  public final void writeTo(ByteOutput output) throws IOException {
    byte[] buff = bytes;
    int size = length();
    // The output must be an ArrayByteOutput; any other ByteOutput fails here with
    // ClassCastException.
    ArrayByteOutput writer = (ArrayByteOutput) output;
    writer.writeBytes(size, buff);
  }
}
