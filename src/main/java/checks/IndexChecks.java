package checks;

/**
 * Checks of indexes into lists and arrays.
 */
public final class IndexChecks {

    private IndexChecks() {
    }

    /**
     * Returns index when it names an element of a list of the given size, from 0 to size - 1;
     * throws IndexOutOfBoundsException otherwise.
     */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }
}
