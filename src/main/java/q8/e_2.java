package q8;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Play services availability check: c() returns 0 (ConnectionResult.SUCCESS) when Google Play
 * services are installed and usable on this device.
 */
public final class e_2 {
    public static final e_2 d = new e_2();

    public int c(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
