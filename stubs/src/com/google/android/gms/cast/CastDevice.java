// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

/** A cast receiver device. No device is ever found here, so none is created. */
public class CastDevice {
}
