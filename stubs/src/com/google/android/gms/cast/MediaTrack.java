// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One text, audio or video track of a cast media item. */
public class MediaTrack implements Parcelable {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    public static final int SUBTYPE_UNKNOWN = -1;
    public static final int SUBTYPE_NONE = 0;

    public static final Parcelable.Creator<MediaTrack> CREATOR = new Parcelable.Creator<MediaTrack>() {
        @Override
        public MediaTrack createFromParcel(Parcel in) {
            long id = in.readLong();
            int type = in.readInt();
            String contentId = in.readString();
            String contentType = in.readString();
            String name = in.readString();
            String language = in.readString();
            int subtype = in.readInt();
            ArrayList<String> roles = in.createStringArrayList();
            String json = in.readString();
            JSONObject customData = null;
            if (json != null) {
                try {
                    customData = new JSONObject(json);
                } catch (JSONException e) {
                    customData = null;
                }
            }
            return new MediaTrack(id, type, contentId, contentType, name, language, subtype, roles, customData);
        }

        @Override
        public MediaTrack[] newArray(int size) {
            return new MediaTrack[size];
        }
    };

    /** The track id. */
    public long f;
    /** The track type, one of the TYPE_ constants. */
    public int g;
    public String contentId;
    public String contentType;
    public String name;
    public String language;
    public int subtype;
    public List<String> roles;
    public JSONObject customData;

    public MediaTrack(long id, int type, String contentId, String contentType, String name, String language,
                      int subtype, List<String> roles, JSONObject customData) {
        this.f = id;
        this.g = type;
        this.contentId = contentId;
        this.contentType = contentType;
        this.name = name;
        this.language = language;
        this.subtype = subtype;
        this.roles = roles;
        this.customData = customData;
    }

    public long getId() {
        return f;
    }

    public int getType() {
        return g;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the SDK's MediaTrack, which writes a safe-parcelable layout, this stub writes its
     * fields bare in this fixed order, so only this stub's CREATOR, which reads them back in the
     * same order, can restore the track.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(f);
        out.writeInt(g);
        out.writeString(contentId);
        out.writeString(contentType);
        out.writeString(name);
        out.writeString(language);
        out.writeInt(subtype);
        out.writeStringList(roles);
        out.writeString(customData == null ? null : customData.toString());
    }
}
