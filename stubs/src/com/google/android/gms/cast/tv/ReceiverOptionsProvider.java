// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv;

import android.content.Context;

/**
 * Named in the manifest (RECEIVER_OPTIONS_PROVIDER_CLASS_NAME): gives the receiver its options.
 */
public interface ReceiverOptionsProvider {
    CastReceiverOptions getOptions(Context context);
}
