/*
 * Exposes a VideoView's playback position, duration and size to the stream tracker in whole
 * seconds and pixels, and also handles cast session callbacks. The constructor stores the session
 * current at that moment and passes the adapter to castContext.b().a. When a session is already
 * connected at construction, or is started or resumed later, onApplicationConnected sends a JSON
 * message on the namespace of the adapter's own KMAChromecastChannel. The other session callbacks
 * only replace the stored castSession. The view is held weakly, so each view-based getter falls
 * back to 0 once the view has been collected.
 */
package de.ixravan.mobile;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.widget.VideoView;

import com.google.android.gms.common.api.Status;

import cast.internal.s0_2;

import cast.framework.b_2;
import cast.framework.e_2;
import cast.framework.m_2;

import json.JsonObject2;

import java.io.IOException;
import java.lang.ref.WeakReference;

import r8.j_2;

import u8.n_2;

public class ChromeCastVideoViewAdapter implements StreamAdapter, m_2<e_2> {

	/**
	 * Weak so the adapter does not keep the view, and through it its context, reachable; callers
	 * must expect 0 values once it is cleared.
	 */
	private WeakReference<VideoView> videoViewWeakReference;
	private e_2 castSession;
	private final KMAChromecastChannel kmaChromecastChannel = new KMAChromecastChannel();


	public ChromeCastVideoViewAdapter(VideoView videoView, b_2 castContext) {
		if (videoView == null)
			throw new NullPointerException("videoView may not be null");

		if (castContext == null)
			throw new NullPointerException("castContext may not be null");

		this.videoViewWeakReference = new WeakReference<VideoView>(videoView);
		// The session read here may be null, which the check below allows for.
		this.castSession = castContext.b().c();
		castContext.b().a(this);
		// Only a non-null session for which c() returns true gets the message at construction;
		// otherwise sending waits for onSessionStarted or onSessionResumed.
		if (castSession != null && castSession.c()) {
			onApplicationConnected(castSession);
		}
	}

	private void onApplicationConnected(e_2 castSession) {
		if (this.kmaChromecastChannel == null)
			return;

		try {
			JsonObject2 jsonObject = new JsonObject2();
			n_2.d("Must be called from the main thread.");
			jsonObject.put(castSession.k.M(), "id");
			// The send result arrives later through the callback; a failed status is only logged,
			// never retried or rethrown.
			castSession.j(this.kmaChromecastChannel.getNamespace(),
					jsonObject.toString())
					.h(new j_2<Status>() {
						@Override
						public void onResult(Status status) {
							if (!status.M()) {
								Log.e("KMAChromecastChannel",
										"Sending message failed");
							}
						}
					});
		} catch (Exception e) {
			// Any exception from building or sending the message is logged and swallowed, so
			// neither construction nor a session callback fails because of it.
			Log.e(" KMAChromecastChannel", "Exception while sending message",
					e);
		}
	}

	@Override
	public int getDuration() {
		VideoView videoView = videoViewWeakReference.get();
		if (videoView != null)
			return (int) Math.round(videoView.getDuration() / 1000.0);
		return 0;
	}

	@Override
	public int getHeight() {
		VideoView videoView = videoViewWeakReference.get();
		if (videoView != null)
			return videoView.getHeight();
		return 0;
	}

	@Override
	public Meta getMeta() {
		return new Meta() {
			@Override
			public String getPlayerName() {
				return "android.widget.VideoView";
			}

			@Override
			public String getPlayerVersion() {
				return Build.VERSION.RELEASE;
			}

			@Override
			public int getScreenWidth() {
				VideoView videoView = videoViewWeakReference.get();
				if (videoView != null) {
					Point size = new Point();
					WindowManager wm = (WindowManager) videoView.getContext()
							.getSystemService(Context.WINDOW_SERVICE);
					// Reports the default display's size from the window manager, not the view's
					// own size returned by getWidth and getHeight.
					wm.getDefaultDisplay().getSize(size);
					return size.x;
				}
				return 0;
			}

			@Override
			public int getScreenHeight() {
				VideoView videoView = videoViewWeakReference.get();
				if (videoView != null) {
					Point size = new Point();
					WindowManager wm = (WindowManager) videoView.getContext()
							.getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getSize(size);
					return size.y;
				}
				return 0;
			}
		};
	}

	@Override
	public int getPosition() {
		VideoView videoView = videoViewWeakReference.get();
		if (videoView != null)
			return (int) Math.round(videoView.getCurrentPosition() / 1000.0);
		return 0;
	}

	@Override
	public boolean isCasting() {
		return false;
	}

	@Override
	public int getWidth() {
		VideoView videoView = videoViewWeakReference.get();
		if (videoView != null)
			return videoView.getWidth();
		return 0;
	}

	@Override
	public void onSessionEnded(e_2 castSession, int i) {
		// This callback and the similar ones below only replace the stored session reference; none
		// of them sends a message.
		this.castSession = castSession;
	}

	@Override
	public void onSessionEnding(e_2 castSession) {
		this.castSession = castSession;
	}

	@Override
	public void onSessionResumeFailed(e_2 castSession, int i) {
		this.castSession = castSession;
	}

	@Override
	public void onSessionResumed(e_2 castSession, boolean b) {
		// Resumption re-sends the message but does not update the stored castSession field.
		onApplicationConnected(castSession);
	}

	@Override
	public void onSessionResuming(e_2 castSession, String s) {
		this.castSession = castSession;
	}

	@Override
	public void onSessionStartFailed(e_2 castSession, int i) {
		this.castSession = castSession;
	}

	@Override
	public void onSessionStarted(e_2 castSession, String s) {
		try {
			if (false) {
				throw (IOException) null;
			}
			String kmaChromecastChannelNamespace = this.kmaChromecastChannel
					.getNamespace();
			n_2.d("Must be called from the main thread.");
			s0_2 castClient = castSession.i;
			// The channel is registered with the session's client only when that client exists and
			// h() returns true; the message is sent afterwards either way.
			if (castClient != null && castClient.h()) {
				castClient.g(kmaChromecastChannelNamespace,
						this.kmaChromecastChannel);
			}
		} catch (IOException e) {
			Log.e("Error", "Exception while creating channel", e);
		}

		onApplicationConnected(castSession);
	}

	@Override
	public void onSessionStarting(e_2 castSession) {
		this.castSession = castSession;
	}

	@Override
	public void onSessionSuspended(e_2 castSession, int i) {
		this.castSession = castSession;
	}
}
