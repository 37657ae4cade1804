/*
 * Parcelable status snapshot holding a volume level, mute flag, standby and input states, device
 * metadata, control status and a secondary level. It is written with field ids 2 to 8, the same
 * ids VolumeStatusCreator reads, and StatusUpdateTask merges an instance into a
 * CastDeviceController.
 */
package app.cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

public final class VolumeStatus extends v8.a_2 {
    public static final Parcelable.Creator<VolumeStatus> CREATOR = new VolumeStatusCreator();
    public int inputState;
    public double volumeLevel;
    public d8.d_2 device;
    public int standbyState;
    public d8.z_2 controlStatus;
    public boolean muted;
    public double secondaryLevel;

    public VolumeStatus() {
        // The default uses NaN levels, -1 states and null objects; StatusUpdateTask skips a NaN
        // volume.
        this(Double.NaN, false, -1, null, -1, null, Double.NaN);
    }

    public VolumeStatus(double volumeLevel, boolean muted, int standbyState, d8.d_2 device, int inputState, d8.z_2 controlStatus, double secondaryLevel) {
        this.volumeLevel = volumeLevel;
        this.muted = muted;
        this.standbyState = standbyState;
        this.device = device;
        this.inputState = inputState;
        this.controlStatus = controlStatus;
        this.secondaryLevel = secondaryLevel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumeStatus)) {
            return false;
        }
        VolumeStatus volumeStatus = (VolumeStatus) obj;
        // Doubles are compared with ==, so an instance whose volumeLevel or secondaryLevel is NaN
        // never equals another object, even a copy; only the same reference matches.
        return this.volumeLevel == volumeStatus.volumeLevel && this.muted == volumeStatus.muted && this.standbyState == volumeStatus.standbyState && CastUtils.areEqual(this.device, volumeStatus.device) && this.inputState == volumeStatus.inputState && CastUtils.areEqual(this.controlStatus, volumeStatus.controlStatus) && this.secondaryLevel == volumeStatus.secondaryLevel;
    }

    @Override
    public final int hashCode() {
        // Double.valueOf hashes NaN consistently, so the hash stays stable for NaN levels.
        return Arrays.hashCode(new Object[]{Double.valueOf(this.volumeLevel), Boolean.valueOf(this.muted), Integer.valueOf(this.standbyState), this.device, Integer.valueOf(this.inputState), this.controlStatus, Double.valueOf(this.secondaryLevel)});
    }

    @Override
    public final String toString() {
        // Only the volume is shown; with Locale.ROOT, 0.5 prints as volume=0.500000.
        return String.format(Locale.ROOT, "volume=%f", Double.valueOf(this.volumeLevel));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written in id order 2 to 8 between b0 and e0, and i is passed along to the
        // nested device and controlStatus writes.
        int b0 = sd.b_2.b0(20293, parcel);
        sd.b_2.L(parcel, 2, this.volumeLevel);
        sd.b_2.H(parcel, 3, this.muted);
        sd.b_2.O(parcel, 4, this.standbyState);
        sd.b_2.W(parcel, 5, this.device, i);
        sd.b_2.O(parcel, 6, this.inputState);
        sd.b_2.W(parcel, 7, this.controlStatus, i);
        sd.b_2.L(parcel, 8, this.secondaryLevel);
        sd.b_2.e0(b0, parcel);
    }
}
