package cast.framework;

/**
 * Callback interface receiving an integer value.
 */
public interface IntCallback {

    /**
     * Called with a new value.
     *
     * @param status The new value.
     */
    void onValueChanged(int status);
}
