/*
 * Lets an object supply its own JSON tree form as an element.
 */
package json;

public interface JsonElementProvider<T> {

    JsonElement2 toJsonElement();
}
