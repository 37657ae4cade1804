// Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry here serves: only the members this app calls.
package com.google.ads.interactivemedia.v3.api;

/** An element of the ad UI that the SDK may show over an ad. */
public enum UiElement {
    AD_ATTRIBUTION
}
