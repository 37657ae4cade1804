package androidx.leanback.widget;

import java.util.List;

/**
 * An array object adapter under its short name: a registers observers of its data, b() is its
 * size, f() clears it and h() sets its items through a diff.
 */
public class b_2 extends ArrayObjectAdapter {
    /** The observers of this adapter's data. */
    public final Observers a = new Observers();

    public b_2(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public b_2(Presenter presenter) {
        super(presenter);
    }

    /** The number of items. */
    public int b() {
        return size();
    }

    /** Removes every item. */
    public void f() {
        clear();
    }

    /** Replaces the items, notifying only the changes the callback finds. */
    public void h(List<?> items, DiffCallback<?> callback) {
        setItems(items, callback);
    }

    /** Registers and unregisters observers of the adapter's data. */
    public final class Observers {
        public void registerObserver(ObjectAdapter.DataObserver observer) {
            b_2.this.registerObserver(observer);
        }

        public void unregisterObserver(ObjectAdapter.DataObserver observer) {
            b_2.this.unregisterObserver(observer);
        }
    }
}
