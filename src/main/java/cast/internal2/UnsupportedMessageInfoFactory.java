/*
 * Factory that supports no class, so callers that check isSupported first never reach
 * messageInfoFor, which throws.
 */
package cast.internal2;

public final class UnsupportedMessageInfoFactory implements MessageInfoFactory {
    @Override
    public final boolean isSupported(Class cls) {
        return false;
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
