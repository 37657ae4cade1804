/*
 * Pushes a freshly built media status with request id 0 to the owning host whenever the media
 * controller reports a change.
 */
package cast.internal2;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Forwards media controller changes to the {@link MediaChannelHost}.
 */
public final class MediaControllerCallback extends MediaControllerCompat.Callback {

  public final MediaChannelHost owner;

  public MediaControllerCallback(MediaChannelHost owner) {
    this.owner = owner;
  }

  @Override
  public void binderDied() {
    // When the binder dies, the host's own controllerCallback is passed to the controller's e and
    // the reference is cleared, and only then is the status built and sent.
    if (owner.mediaController != null) {
      owner.mediaController.e(owner.controllerCallback);
      owner.mediaController = null;
    }
    owner.sendMediaStatus(0, owner.buildMediaStatus());
  }

  @Override
  public void d() {
    // Handled the same way as binderDied.
    if (owner.mediaController != null) {
      owner.mediaController.e(owner.controllerCallback);
      owner.mediaController = null;
    }
    owner.sendMediaStatus(0, owner.buildMediaStatus());
  }

  @Override
  public void onMetadataChanged(MediaMetadataCompat metadata) {
    owner.sendMediaStatus(0, owner.buildMediaStatus());
  }

  @Override
  public void onPlaybackStateChanged(PlaybackStateCompat state) {
    owner.sendMediaStatus(0, owner.buildMediaStatus());
  }

  @Override
  public void c() {
    owner.sendMediaStatus(0, owner.buildMediaStatus());
  }

  @Override
  public void e() {
    owner.sendMediaStatus(0, owner.buildMediaStatus());
  }
}
