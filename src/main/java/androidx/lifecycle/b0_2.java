package androidx.lifecycle;

/** Keeps the owner an object was created for (a channel host, a clock), for as long as it lives. */
public final class b0_2 {
    public final Object owner;

    public b0_2(Object owner) {
        this.owner = owner;
    }
}
