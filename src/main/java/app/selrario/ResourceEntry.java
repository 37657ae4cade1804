/*
 * Record that keeps a Resource, its raw bytes, a Key and an expiry value in final fields; the byte
 * array can still be changed in place.
 */
package app.selrario;

import crypto.Key;

public final class ResourceEntry {
    public final Resource resource;
    public final byte[] data;
    public final Key key;
    public final long expiry;

    public ResourceEntry(Resource resource, byte[] data, Key key, long expiry) {
        this.resource = resource;
        this.data = data;
        this.key = key;
        this.expiry = expiry;
    }
}
