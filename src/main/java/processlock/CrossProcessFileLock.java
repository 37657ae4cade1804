/*
 * Wraps two untyped values whose meaning depends on how the object is built. acquire() fills them
 * with a FileChannel and an exclusive FileLock on a lock file in the app's files directory, and
 * release() frees them. zza(), a() and b() instead read the fields as u_2 sources, an Object[] of
 * bind arguments, or a String, and each casts to the type it needs.
 */
package processlock;

import android.content.Context;
import android.util.Log;

import processlock.d_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import lb.t1_2;
import lb.x_2;

import qb.r_2;
import qb.t_2;
import qb.u_2;

public final class CrossProcessFileLock implements d_2, u_2 {
    public final Object lock;
    public final Object channel;

    public CrossProcessFileLock(Object channel, Object lock) {
        this.channel = channel;
        this.lock = lock;
    }

    @Override
    public final Object zza() {
        x_2 request = (x_2) ((u_2) channel).zza();
        r_2 metadata = t_2.a((u_2) lock);
        return new t1_2(request, metadata);
    }

    // Binds each argument at its 1-based index
    @Override
    public final void a(e2.d_2 programBinder) {
        // A null argument array binds nothing; otherwise the elements are bound in array order.
        Object[] objArr = (Object[]) lock;
        if (objArr != null) {
            int length = objArr.length;
            int index = 0;
            while (index < length) {
                Object obj = objArr[index];
                // The index is advanced before binding, so binding is 1-based: {null, "x"} calls
                // e(1) and then f(2, "x").
                index += 1;
                if (obj == null) {
                    programBinder.e(index);
                } else if (obj instanceof byte[]) {
                    programBinder.a(index, (byte[])obj);
                } else if (obj instanceof Float) {
                    programBinder.b(index, (float)obj);
                } else if (obj instanceof Double) {
                    programBinder.b(index, (double)obj);
                } else if (obj instanceof Long) {
                    programBinder.c(index, (long)obj);
                } else if (obj instanceof Integer) {
                    // Integer, Short and Byte widen to long and bind like Long. Boolean below
                    // binds as 1 or 0.
                    programBinder.c(index, (long)(int)obj);
                } else if (obj instanceof Short) {
                    programBinder.c(index, (long)(short)obj);
                } else if (obj instanceof Byte) {
                    programBinder.c(index, (long)(byte)obj);
                } else if (obj instanceof String) {
                    programBinder.f(index, (String)obj);
                } else if (obj instanceof Boolean) {
                    programBinder.c(index, ((Boolean) obj) ? 1L : 0L);
                } else {
                    // Elements before an unsupported one, such as a Character, are already bound
                    // when this throws.
                    throw new IllegalArgumentException(
                            "Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    public static CrossProcessFileLock acquire(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        Throwable error;
        try {
            // The fixed name makes every process of the app contend for the same file.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // lock() blocks until the exclusive lock is held. It throws
            // OverlappingFileLockException when this JVM already holds an overlapping lock.
            lock = channel.lock();
            return new CrossProcessFileLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException ex) {
            error = ex;
        }
        // Failures are logged rather than thrown, so callers get null instead of an exception.
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error);
        // Whatever was opened before the failure is released and closed here.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
        }

        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }

        return null;
    }

    @Override
    public final String b() {
        // The channel field is returned as a String, so this only works when it holds one.
        return (String) channel;
    }

    /**
     * Meant for instances from acquire(). The lock is released before its channel is closed, and
     * an IOException is logged, not thrown.
     */
    public final void release() {
        try {
            FileLock lock = (FileLock) this.lock;
            lock.release();
            FileChannel channel = (FileChannel) this.channel;
            channel.close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
