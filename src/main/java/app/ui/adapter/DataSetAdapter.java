/*
 * Abstract adapter base that owns a DataSetObservable for change notices and leaves count and
 * emptiness to subclasses.
 */
package app.ui.adapter;

import android.database.DataSetObservable;

public abstract class DataSetAdapter {
  public final DataSetObservable dataSetObservable = new DataSetObservable();

  public abstract int getCount();

  public abstract boolean isEmpty();
}
