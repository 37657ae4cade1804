// Stand-in for the Google Cast TV receiver SDK (com.google.android.gms.cast.tv), which no registry here serves:
// only the members this app calls.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Handles a sender's media commands. The defaults leave the command to the receiver's player:
 * the returned task completes at once.
 */
public class MediaCommandCallback {
    public Task<Void> onSeek(String senderId, SeekRequestData seekRequestData) {
        return Tasks.forResult(null);
    }
}
