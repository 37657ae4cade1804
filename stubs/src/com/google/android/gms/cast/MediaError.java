// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** An error a receiver reports to its senders. */
public class MediaError implements Parcelable {

    public static final Parcelable.Creator<MediaError> CREATOR = new Parcelable.Creator<MediaError>() {
        @Override
        public MediaError createFromParcel(Parcel in) {
            String type = in.readString();
            long requestId = in.readLong();
            Integer detailedErrorCode = (Integer) in.readValue(Integer.class.getClassLoader());
            String reason = in.readString();
            String json = in.readString();
            JSONObject customData = null;
            if (json != null) {
                try {
                    customData = new JSONObject(json);
                } catch (JSONException e) {
                    customData = null;
                }
            }
            return new MediaError(type, requestId, detailedErrorCode, reason, customData);
        }

        @Override
        public MediaError[] newArray(int size) {
            return new MediaError[size];
        }
    };

    public String type;
    /** The request id this error answers. */
    public long g;
    public Integer detailedErrorCode;
    public String reason;
    public JSONObject customData;

    public MediaError(String type, long requestId, Integer detailedErrorCode, String reason, JSONObject customData) {
        this.type = type;
        this.g = requestId;
        this.detailedErrorCode = detailedErrorCode;
        this.reason = reason;
        this.customData = customData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This stub writes the fields as a plain sequence, which CREATOR reads back in the same
        // order, unlike the Cast SDK's MediaError, which uses the Play services safe-parcelable
        // format with field ids.
        out.writeString(type);
        out.writeLong(g);
        out.writeValue(detailedErrorCode);
        out.writeString(reason);
        out.writeString(customData == null ? null : customData.toString());
    }
}
