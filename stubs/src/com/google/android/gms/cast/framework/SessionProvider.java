// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework;

/** Makes sessions of a kind other than cast; the stand-in makes cast sessions only. */
public abstract class SessionProvider {
}
