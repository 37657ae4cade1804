package tasks;

/**
 * The failure listener of the app update check, under the name its handler uses.
 */
public interface FailureCallback extends FailureListener {
}
