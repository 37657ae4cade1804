// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaSeekOptions;

/** Controls playback on a connected cast receiver; with no receiver here, requests go nowhere. */
public class RemoteMediaClient {

    public void seek(MediaSeekOptions options) {
    }
}
