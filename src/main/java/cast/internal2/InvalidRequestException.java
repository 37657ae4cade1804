/*
 * Checked exception carrying a message for a rejected request.
 */
package cast.internal2;

public final class InvalidRequestException extends Exception {

public InvalidRequestException(String str) {
        super(str);
    }

}
