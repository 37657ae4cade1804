/*
 * Mutable parse state holding a position, a decoded value and an index alongside the extension
 * registry.
 */
package cast.internal2;

public final class ParserState {
    public long offset;
    public Object value;
    public int index;
    public final ExtensionRegistryLite options;

    public ParserState(ExtensionRegistryLite extensionRegistryLite) {
        // getClass() throws NullPointerException on a null registry, so construction rejects null.
        extensionRegistryLite.getClass();
        this.options = extensionRegistryLite;
    }
}
