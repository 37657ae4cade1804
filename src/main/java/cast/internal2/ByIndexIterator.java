/*
 * Walks an IndexedCollection by position. hasNext compares position against a size read once at
 * construction, so later size changes aren't seen.
 */
package cast.internal2;

public final class ByIndexIterator extends IteratorBase {
  public final IndexedCollection collection;
  public int position;
  public final int size;

  public ByIndexIterator(IndexedCollection byIndexIteration) {
    this.collection = byIndexIteration;
    this.position = 0;
    this.size = byIndexIteration.size();
  }

  @Override
  public final boolean hasNext() {
    return this.position < this.size;
  }
}
