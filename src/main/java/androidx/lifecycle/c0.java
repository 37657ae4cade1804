package androidx.lifecycle;

/** A view state the view model sets (k) and reads back (d); observers get every new value. */
public class c0<T> extends MutableLiveData<T> {
    public c0() {
        super();
    }

    public c0(T value) {
        super(value);
    }

    /** Sets the value; must run on the main thread. */
    public void k(T value) {
        setValue(value);
    }

    /** The current value, null before the first one is set. */
    public T d() {
        return getValue();
    }
}
