/*
 * Holds a named tracking event and its list of URLs; the three constructors cover copying an
 * event, wrapping an unnamed list and starting from a single URL.
 */
package ads.vast;

import java.util.ArrayList;

public final class TrackingEvent {
    public final String name;
    public final ArrayList<String> urls;

    public TrackingEvent(TrackingEvent event) {
        this.name = event.name;
        // The URL list is copied, so adding URLs to the new event leaves the source event
        // unchanged.
        this.urls = new ArrayList(event.urls);
    }

    public TrackingEvent(ArrayList list) {
        // Events built from a bare list have an empty name.
        this.name = "";
        this.urls = new ArrayList(list);
    }

    public final void addUrl(String url) {
        this.urls.add(url);
    }

    @Override
    public final String toString() {
        StringBuilder sb = android.support.v4.media.b_2.e("Event:");
        sb.append(this.name);
        for (String url : this.urls) {
            sb.append("\n - Url:").append(url);
        }
        return sb.toString();
    }

    public TrackingEvent(String name2, String url) {
        this.name = name2;
        ArrayList<String> arrayList = new ArrayList<>();
        this.urls = arrayList;
        arrayList.add(url);
    }
}
