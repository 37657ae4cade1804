/*
 * Reads and writes raw values at object offsets. Floating-point values are stored as their int or
 * long bit patterns, and booleans and bytes go through MemoryHelper's byte routines chosen by
 * platform byte order.
 */
package cast.internal2;

import sun.misc.Unsafe;

/**
 * {@link MemoryAccessor} implemented via the sun.misc.Unsafe API.
 */
public final class UnsafeMemoryAccessor extends MemoryAccessor {
  public UnsafeMemoryAccessor(Unsafe unsafeObj) {
    super(unsafeObj);
  }

  @Override
  public final double getDouble(long offset, Object obj) {
    return Double.longBitsToDouble(getLong(offset, obj));
  }

  @Override
  public final float getFloat(long offset, Object obj) {
    return Float.intBitsToFloat(getInt(offset, obj));
  }

  @Override
  public final void putBoolean(Object target, long offset, boolean value) {
    if (MemoryHelper.IS_BIG_ENDIAN) {
      MemoryHelper.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
    } else {
      MemoryHelper.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
    }
  }

  @Override
  public final void putByte(Object target, long offset, byte value) {
    if (MemoryHelper.IS_BIG_ENDIAN) {
      MemoryHelper.putByteBigEndian(target, offset, value);
    } else {
      MemoryHelper.putByteLittleEndian(target, offset, value);
    }
  }

  @Override
  public final void putDouble(Object target, long offset, double value) {
    putLong(target, offset, Double.doubleToLongBits(value));
  }

  @Override
  public final void putFloat(Object target, long offset, float value) {
    // putInt takes the value first and the target last, the reverse of putLong's order.
    putInt(Float.floatToIntBits(value), offset, target);
  }

  @Override
  public final boolean getBoolean(long offset, Object target) {
    boolean bigEndian = MemoryHelper.IS_BIG_ENDIAN;
    int i;
    boolean result;
    if (bigEndian) {
      // Reads the aligned 4-byte word that holds the byte and shifts it down. For offset 13 the
      // word is at 12, and the shift is 8 on little-endian or 16 on big-endian, since (~13) & 3 is
      // 2.
      i = MemoryHelper.MEMORY_ACCESSOR.getInt((~3L) & offset, target);
      result = (((byte) ((i >>> ((int) ((3L & (~offset)) << 3))) & 255)) != 0);
    } else {
      i = MemoryHelper.MEMORY_ACCESSOR.getInt((~3L) & offset, target);
      result = (((byte) ((i >>> ((int) ((offset & 3L) << 3))) & 255)) != 0);
    }
    return result;
  }
}
