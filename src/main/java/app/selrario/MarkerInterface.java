/*
 * Empty interface with no members; implementing it only adds a type to a class.
 */
package app.selrario;

public interface MarkerInterface {
}
