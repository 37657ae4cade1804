/*
 * Hooks for start, progress and end with empty bodies, so a subclass overrides only the ones it
 * needs.
 */
package cast.framework;

public abstract class SessionProgressCallback {
    public void onEnd(int i) {
    }

    public void onProgress(int i, int i2) {
    }

    public void onStart(int i) {
    }
}
