package app.dispatch2;

/**
 * Returns the same t5.l2_2 given to the constructor from every get call.
 */
public final class HolderProvider implements ub.l_2 {
    public final t5.l2_2 holder;

    @Override
    public final Object get() {
        return holder;
    }

    public HolderProvider(t5.l2_2 holder) {
        this.holder = holder;
    }
}
