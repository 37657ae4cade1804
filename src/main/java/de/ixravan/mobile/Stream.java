/*
 * Tracks one playback session. update polls the adapter's position, records play states holding a
 * start and a current position with a base-36 timestamp, and decides when sync sends the
 * accumulated data through the collector. Sync intervals step through the collector's syncrate
 * list, position jumps are confirmed by delayed checks on the main thread, and a long pause starts
 * a new state when playback resumes. stop sends a final sync, closes the stream and unregisters
 * it.
 */
package de.ixravan.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.HashCodeUtils;

public class Stream {

	private SpringStreamsBase collector;

	private String streamName;
	private StreamAdapter sa;
	/**
	 * Current play state: index 0 is the position where the state began, index 1 the latest
	 * position and index 2 the base-36 timestamp; it is also the last entry in playStates.
	 */
	private Object[] state = null;
	private Map<String, Object> attributes;
	private List<Object[]> playStates;
	private boolean doSync = true;
	private boolean closed = false;

	private String uid;
	private int pause;
	private int lastSync;
	private int now;
	private int syncrate;
	private int[] syncrates;
	private int syncratesIndex = 0;
	private int duration;
	private long start;
	private long startElapsed;

	private int tempStates;

	public Stream(SpringStreamsBase s, String streamName, StreamAdapter sa,
			Map<String, Object> meta, String customUid) {
		this.collector = s;
		this.sa = sa;
		this.streamName = streamName;

		this.uid = customUid;
		if (this.uid == null || uid.isEmpty())
			this.uid = this.generateUid();

		this.startElapsed = SystemClock.elapsedRealtime() / 1000;
		this.start = System.currentTimeMillis() / 1000;

		this.state = new Object[] { new Integer(0), new Integer(0),
				Long.toString(start, 36) };

		this.attributes = new HashMap<String, Object>(meta);
		this.playStates = new ArrayList<Object[]>();
		this.playStates.add(this.state);

		this.syncratesIndex = 0;
		this.syncrate = s.syncrate;
		this.syncrates = s.getSyncRates();
		this.switchSyncRate();

		// dur takes precedence over duration. A Number is truncated, so 120.7 becomes 120, text
		// such as "120" is parsed, and anything else is rejected. Without either key, duration
		// stays 0 until sync asks the adapter for it.
		Object duration = meta.get("dur");
		if (duration == null) {
			duration = meta.get("duration");
		}

		if (duration != null) {
			if (duration instanceof java.lang.Number) {
				this.duration = ((Number) duration).intValue();
			} else {
				try {
					this.duration = Integer.parseInt(duration.toString());
				} catch (Exception e) {
					throw new IllegalArgumentException(
							"could not parse duration: " + duration.toString());
				}
			}
		}
	}

	private void addPlayState(Integer fps, Integer pos) {
		// The timestamp is the wall-clock start plus monotonic elapsed seconds, so clock changes
		// do not shift it; for example, a start of 1000 and 30 s elapsed give 1030, written as sm.
		Object[] state = { fps, pos, Integer.toString((int) (start
				+ (SystemClock.elapsedRealtime() / 1000) - this.startElapsed),
				36) };
		this.state = state;
		// Once the list reaches maxstates, the stream is marked closed.
		if (this.playStates.size() < this.collector.maxstates) {
			this.playStates.add(state);
		} else {
			this.playStates.add(state);
			this.collector.debug("warn: reached maxstates "
					+ this.collector.maxstates + " - close stream");
			this.closed = true;
		}
	}

	private void addState(int pos) {
		this.addPlayState(pos, pos);
		this.doSync = true;
		this.pause = 0;
	}

	/**
	 * After 200 ms this checks that playback is still at now or one second past it. Five such
	 * confirmations in a row, counted across separate calls, add a new state if now differs from
	 * state[1] by more than one second, and any mismatch resets the count.
	 */
	private void addTempState(final int now) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (now == sa.getPosition()
					|| now + 1 == sa.getPosition()) {
				this.tempStates++;
				if (this.tempStates >= 5) {
					this.tempStates = 0;
					if (now - (Integer) this.state[1] > 1
							|| (Integer) this.state[1] - now > 1)
						this.addState(now);
				}
			} else {
				this.tempStates = 0;
			}
		}, 200);
	}

	private String generateUid() {
		String script = Long.toString(Math.round(Math.random() * 10000000000L),
				36);
		return HashCodeUtils.combine(
				Long.toString(System.currentTimeMillis(), 36), script);
	}

	public String getStreamName() {
		return this.streamName;
	}

	public long getDiff() {
		return this.start - this.startElapsed;
	}

	public String getUid() {
		return new String(this.uid);
	}

	public boolean isClosed() {
		return this.closed;
	}

	public void stop() {
		if (this.closed) {
			return;
		}
		this.doSync = true;
		this.sync(0);
		this.closed = true;
		this.collector.unregister(this);
	}

	public void sync(long timeout) {
		if (this.doSync) {
			Map<String, Object> meta = new HashMap<String, Object>(
					this.attributes);
			meta.put("uid", this.uid);
			meta.put("pst", this.playStates);
			meta.put("vt",
					(SystemClock.elapsedRealtime() / 1000) - this.startElapsed);
			if (this.duration == 0)
				this.duration = this.sa.getDuration();
			meta.put("dur", this.duration);
			meta.put("sx", this.sa.getWidth());
			meta.put("sy", this.sa.getHeight());
			this.collector.send(this.sa.getMeta(), meta, this.sa.isCasting());
			this.lastSync = (Integer) this.state[1];
		}
		this.doSync = false;
	}

	private void syncNow() {
		this.sync(0);
	}

	private void switchSyncRate() {
		// Once the list is used up, the last rate is kept.
		if (this.syncrates != null && this.syncratesIndex < this.syncrates.length) {
			this.syncratesIndex++;
			this.syncrate = this.syncrates[this.syncratesIndex - 1];
			this.collector.debug("switch syncrate to " + this.syncrate);
			new Handler(Looper.getMainLooper()).post(() -> this.syncNow());
		}
	}

	public void update(long timeout) {
		if (this.collector.isTracking()) {
			this.now = this.sa.getPosition();
		}
		int fps = (Integer) this.state[1];
		if (fps == this.now) { // no position change
			// Exactly pausesync unchanged polls request one sync; later polls keep counting
			// without requesting another.
			if (this.pause >= 0 && ++this.pause == this.collector.pausesync) {
				this.doSync = true;
			}
		} else {
			if (this.pause >= this.collector.pausesync) { // pause has ended -> add state
				this.addState(this.now);
			} else if (fps < this.now - 1) { // skipped forward
				this.addTempState(this.now);
			} else if (fps > this.now) { // skipped backward
				this.addTempState(this.now);
			} else {
				this.state[1] = this.now;
				// For normal progress, a sync is due when both the state start and the last sync
				// are at least syncrate seconds back; for example, syncrate 10, state[0] 0,
				// lastSync 0 and now 10 trigger one.
				if (Integer.valueOf(this.now) - (Integer) this.state[0] >= this.syncrate
						&& (this.now - this.lastSync) >= this.syncrate) {
					this.doSync = true;
					this.switchSyncRate();
				}
				this.pause = 0;
			}
		}
	}
}
