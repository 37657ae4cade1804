package sync;

/**
 * A named sentinel value, told apart from real values by identity; its name is only for logs.
 */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
