// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** Carries an ad error to the listeners. */
public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
