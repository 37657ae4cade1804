/*
 * Mutable holder for one Resource, kept in the public config field.
 */
package app.selrario;

public final class ConfigHolder {
    public Resource config;
}
