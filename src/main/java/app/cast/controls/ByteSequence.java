package app.cast.controls;

/**
 * An immutable sequence of bytes read by index; the escaping helpers walk it byte by byte.
 */
public abstract class ByteSequence {

    public abstract byte byteAt(int index);

    public abstract int size();
}
