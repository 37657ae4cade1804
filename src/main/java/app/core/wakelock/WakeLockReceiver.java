/*
 * Deprecated abstract receiver base with static shared state: a counter that starts at 1 and a
 * SparseArray from integer ids to wake locks.
 */
package app.core.wakelock;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver extends BroadcastReceiver {
  public static int wakeLockCounter = 1;

  public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
}
