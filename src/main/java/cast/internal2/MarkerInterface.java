/*
 * Declares no methods, so implementing it adds only a type.
 */
package cast.internal2;

public interface MarkerInterface {
}
