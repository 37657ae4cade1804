// Stand-in for Play Asset Delivery (com.google.android.play:asset-delivery), which no registry here serves: only the members this app calls.
package com.google.android.play.core.assetpacks;

/** The state of one asset pack's download, as reported to a state listener. */
public abstract class AssetPackState {
}
