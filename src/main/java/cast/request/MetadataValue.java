package cast.request;

/**
 * One metadata value to set: its type (1 string, 2 int, 3 double, 4 date as a Calendar, any other
 * a long) and the value, or null to remove the key.
 */
public final class MetadataValue {
    public final int type;
    public final Object value;

    public MetadataValue(int type, Object value) {
        this.type = type;
        this.value = value;
    }
}
