/*
 * The constructor looks up the "wifi" system service through the application context rather than
 * the passed context, and casts the result to WifiManager.
 */
package app.dispatch2;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiServiceHolder {
    public WifiServiceHolder(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
