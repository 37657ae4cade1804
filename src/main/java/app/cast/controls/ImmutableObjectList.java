/*
 * Presents the first length slots of a stored array as an unmodifiable list. The array is kept as
 * given, so only those slots are visible through size, get and copyTo.
 */
package app.cast.controls;

import checks.IndexChecks;

/**
 * Unmodifiable {@code List} implemented with an underlying array.
 */
@SuppressWarnings({"JavaLangClash", "Immutable"})
public final class ImmutableObjectList extends ImmutableListBase {
  public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);

  public final transient Object[] array;
  public final transient int length;

  public ImmutableObjectList(Object[] array, int length) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final int copyTo(Object[] dst) {
    // dst must have room for length elements; the number copied is returned.
    System.arraycopy(array, 0, dst, 0, length);
    return length;
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, length);
    Object element = array[index];
    // A null element makes get throw NullPointerException instead of returning null.
    element.getClass();
    return element;
  }

  @Override
  public final Object[] backingArray() {
    return array;
  }

  @Override
  public final int startIndex() {
    return 0;
  }

  @Override
  public final int endIndex() {
    return length;
  }
}
