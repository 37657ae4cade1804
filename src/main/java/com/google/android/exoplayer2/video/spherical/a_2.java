/*
 * Turns rotation-vector sensor values into an orientation matrix and a roll angle for listeners.
 * On each event it builds a rotation matrix, remaps it for the current display rotation and reads
 * roll from a further remapped copy. It then tilts the matrix 90 degrees about X and multiplies it
 * by a recenter matrix that is computed only on the first event. The arrays a and b serve as
 * scratch space reused by every event, so the matrix handed to listeners is overwritten by the
 * next event.
 */
package com.google.android.exoplayer2.video.spherical;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;


public final class a_2 implements SensorEventListener {

    public final Display e;
    public final a_3[] f;
    /**
     * 4x4 matrix, 16 floats, in the layout that android.opengl.Matrix uses. After each event it
     * holds the final result passed to every listener.
     */
    public final float[] a = new float[16];
    public final float[] b = new float[16];
    /**
     * Becomes true after the first event, so the recenter matrix in c is computed once. No code
     * here resets it.
     */
    public boolean g;
    public final float[] c = new float[16];
    /**
     * Azimuth, pitch and roll from getOrientation, in radians. Only index 2, roll, is used.
     */
    public final float[] d = new float[3];

    public a_2(Display e, a_3... f) {
        this.e = e;
        this.f = f;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(a, event.values);
        int rotation = e.getRotation();
        // Align the sensor axes with the display rotation.
        if (rotation != Surface.ROTATION_0) {
            int xAxis;
            int yAxis;
            switch (rotation) {
                case Surface.ROTATION_90:
                    xAxis = SensorManager.AXIS_Y;
                    yAxis = SensorManager.AXIS_MINUS_X;
                    break;
                case Surface.ROTATION_180:
                    xAxis = SensorManager.AXIS_MINUS_X;
                    yAxis = SensorManager.AXIS_MINUS_Y;
                    break;
                case Surface.ROTATION_270:
                    xAxis = SensorManager.AXIS_MINUS_Y;
                    yAxis = SensorManager.AXIS_X;
                    break;
                default:
                    // Surface rotations are the four constants 0 to 3, and ROTATION_0 is excluded
                    // above, so this line is reached only if the display reports some other value.
                    throw new IllegalStateException();
            }
            // remapCoordinateSystem fails when the input and output are the same array, so a is
            // first copied to b, and b is remapped back into a.
            System.arraycopy(a, 0, b, 0, b.length);
            SensorManager.remapCoordinateSystem(b, xAxis, yAxis, a);
        }
        // Remaps into b with X and minus Z as the new axes before getOrientation, so d[2] is the
        // roll in that remapped frame while a keeps the matrix path intact.
        SensorManager.remapCoordinateSystem(a, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, b);
        SensorManager.getOrientation(b, d);
        float roll = d[2];
        // Rotates a in place 90 degrees about X after roll has been read, so this tilt changes
        // only the matrix sent to listeners, not the roll value.
        Matrix.rotateM(a, 0, 90.0f, 1.0f, 0.0f, 0.0f);
        if (!g) {
            FrameRotationQueue.computeRecenterMatrix(c, a);
            g = true;
        }
        // multiplyMM gives undefined results when the output overlaps an input, so a is copied to
        // b and then a becomes b times c.
        System.arraycopy(a, 0, b, 0, b.length);
        Matrix.multiplyMM(a, 0, b, 0, c, 0);
        // Listeners are called in the order passed to the constructor, on the thread that calls
        // onSensorChanged, and all of them receive the same array a.
        for (a_3 listener : f) {
            listener.a(roll, a);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing.
    }

    /**
     * Receives the roll in radians and the 16-element matrix. The array is reused, so an
     * implementation must copy it to keep it beyond the call.
     */
    public interface a_3 {
        void a(float roll, float[] rotationMatrix);
    }
}
