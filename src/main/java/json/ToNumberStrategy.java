/*
 * Strategy for reading a number token from the token stream into a Number.
 */
package json;

import java.io.IOException;

import jsonstream.JsonTokenReader;

public interface ToNumberStrategy {

    Number readNumber(JsonTokenReader reader) throws IOException;
}
