/*
 * Callback that receives a CastMessageWrapper once a result is available.
 */
package cast.internal2;

public interface ResultCallback {
    void onResult(CastMessageWrapper castMessageWrapper);
}
