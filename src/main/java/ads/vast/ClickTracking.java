/*
 * Holds a creative's click-through URL together with its click-tracking and custom-click URL
 * lists. Missing input is normalised to empty values, and toString prints only the non-empty
 * parts.
 */
package ads.vast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A collection of urls to be included in click events
 */
public final class ClickTracking {
    public final String clickThroughUrl;
    public final List<String> clickTrackingUrls;
    public final List<String> customClickUrls;

    public ClickTracking() {
        this.clickThroughUrl = "";
        // The no-argument form is the empty case: an empty URL and two immutable empty lists.
        this.clickTrackingUrls = Collections.emptyList();
        this.customClickUrls = Collections.emptyList();
    }

    public ClickTracking(String clickThrough, ArrayList clickTracking, ArrayList customClicks) {
        // A null or empty click-through becomes "". Non-null lists are wrapped as unmodifiable
        // views, so callers cannot change them through this object, but later changes to the
        // passed lists still show through.
        this.clickThroughUrl = TextUtils.isEmpty(clickThrough) ? "" : clickThrough;
        this.clickTrackingUrls = clickTracking == null ? Collections.emptyList() : Collections.unmodifiableList(clickTracking);
        this.customClickUrls = customClicks == null ? Collections.emptyList() : Collections.unmodifiableList(customClicks);
    }

    @Override
    public final String toString() {
        // Empty parts are skipped, so an object built with no data prints an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.clickThroughUrl)) {
            sb.append("\n* Click-through Url: ").append(this.clickThroughUrl);
        }
        if (!this.clickTrackingUrls.isEmpty()) {
            for (String url : this.clickTrackingUrls) {
                sb.append("\n* Click tracking Url: ").append(url);
            }
        }
        if (!this.customClickUrls.isEmpty()) {
            for (String url2 : this.customClickUrls) {
                sb.append("\n* Custom click Url: ").append(url2);
            }
        }
        return sb.toString();
    }
}
