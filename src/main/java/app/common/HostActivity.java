package app.common;

/**
 * Spreads the bits of hash codes before they pick a slot of a hash table, so that codes differing
 * only in their high bits do not crowd the same slots.
 */
public final class HostActivity {

    private HostActivity() {
    }

    /** The MurmurHash3 mix of a hash code. */
    public static int spread(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
