/*
 * Adapts a VideoView for the stream tracker, reporting position and duration in whole seconds,
 * view and display size in pixels, and a Meta naming the widget with the Android release as its
 * version. The view is held weakly, so each of these values becomes 0 once the view is collected,
 * and casting is always reported as false.
 */
package de.ixravan.mobile;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class VideoViewAdapter implements StreamAdapter {

	/**
	 * Weak so tracking never keeps the view or its activity alive.
	 */
	private WeakReference<VideoView> videoViewWeakReference;

	public VideoViewAdapter(VideoView videoView) {
		super();
		if (videoView == null)
			throw new NullPointerException("videoView may not be null");
		this.videoViewWeakReference = new WeakReference<VideoView>(videoView);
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
					// Uses the display size from the window manager, unlike getWidth and
					// getHeight, which report the view itself.
					WindowManager wm = (WindowManager) videoView.getContext().getSystemService(Context.WINDOW_SERVICE);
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
					WindowManager wm = (WindowManager) videoView.getContext().getSystemService(Context.WINDOW_SERVICE);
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
}
