/*
 * Models one advert built from a parsed VastParser.AdBuilder. The constructor splits the id into
 * namespace and id, replaces null collections with empty ones, and keeps the lineage chain only
 * when every node has an id. AdBreakTracker reads startTime, pending and getDuration to run the
 * advert's lifecycle, while eventsByOffset holds timeline events keyed by integer offset as filled
 * by addEventAtFraction. params collects extra key/value pairs, such as the REASON value set by
 * ReasonTagger, and toString produces a multi-section log dump.
 */
package ads.vast;

import bradalix.GraphNode;
import formatting.TextFormatter;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An advertisement
 */
public final class Advert {

    static {
        EnumMap enumMap = new EnumMap(ViewabilityState.class);
        enumMap.put(ViewabilityState.VIEWABLE, "Viewable");
        enumMap.put(ViewabilityState.NOT_VIEWABLE, "NotViewable");
        enumMap.put(ViewabilityState.VIEW_UNDETERMINED, "ViewUndetermined");
    }

    public final String adType;
    public final String adId;
    public final String idNamespace;
    public final GraphNode lineage;
    public final boolean isFiller;
    public final LinearCreative timing;
    public final NonLinearAds viewability;
    public final CompanionAds metadata;
    public final TrackingEvent errors;
    public final XmlElement extensions;
    /**
     * Raw TreeMap from integer offset to event name, kept sorted by offset; addEventAtFraction
     * ensures each offset holds at most one event.
     */
    public final TreeMap eventsByOffset = new TreeMap();
    public final Map<String, TrackingEvent> viewableImpressions;
    public final List<AdProperty> properties;
    public final List<AdVerification> verifications;
    public final boolean noDuration;
    public final int sequence;
    public final HashMap<String, String> params = new HashMap<String, String>();
    /**
     * Starts false. AdBreakTracker reads it to decide whether to send pending events when the
     * advert starts and whether to check the timeline when it ends, and clears it at the end of
     * the advert and after seeks.
     */
    public boolean pending;
    /**
     * Position of the advert on the playhead; AdBreakTracker subtracts it from the playhead to get
     * the offset into the advert and compares against it when applying the 500 ms seek rule.
     */
    public long startTime;
    public TrackingEvent impressions;

    public Advert(VastParser.AdBuilder builder) {
        String a = builder.id;
        if (a == null) {
            this.idNamespace = "";
            this.adId = "";
        } else {
            // The id must split into exactly two parts on the separator: "ns_YO_123" gives
            // namespace "ns" and id "123", while an id with no separator or with two separators
            // leaves both empty.
            String[] v = a.split("_YO_");
            if (v.length == 2) {
                this.idNamespace = v[0];
                this.adId = v[1];
            } else {
                this.idNamespace = "";
                this.adId = "";
            }
        }
        List<AdProperty> list = builder.metadata;
        // Null lists and maps from the builder become immutable empty ones, and null non-linear or
        // companion data become fresh empty objects, so later reads need no null checks.
        this.properties = list == null ? Collections.emptyList() : list;
        this.timing = builder.linearCreative;
        NonLinearAds nonLinearAds = builder.nonLinearAds;
        if (nonLinearAds == null) {
            nonLinearAds = new NonLinearAds();
        }
        this.viewability = nonLinearAds;
        CompanionAds companionAds = builder.companionAds;
        if (companionAds == null) {
            companionAds = new CompanionAds();
        }
        this.metadata = companionAds;
        this.impressions = builder.impression;
        this.errors = builder.error;
        Map<String, TrackingEvent> map = builder.viewableTrackers;
        this.viewableImpressions = map == null ? Collections.emptyMap() : map;
        List<AdVerification> list2 = builder.verifications;
        this.verifications = list2 == null ? Collections.emptyList() : list2;
        this.sequence = builder.sequence;
        this.adType = builder.adType;
        // A builder with non-linear content marks the advert as having no duration, which makes
        // getDuration return 0.
        this.noDuration = builder.hasNonLinear;
        this.isFiller = builder.filler;
        GraphNode adIds = builder.adIds;
        if (adIds != null) {
            // The lineage is only kept when no node in the chain has an empty id
            boolean empty = false;
            // The flag ends up true only when the walk runs off the end of the chain; stopping at
            // an empty id leaves it false and drops the lineage.
            GraphNode node = adIds;
            while (true) {
                if (node == null) {
                    empty = true;
                    break;
                } else if (((String) node.id).isEmpty()) {
                    break;
                } else {
                    node = (GraphNode) node.child;
                }
            }
            if (empty) {
                this.lineage = adIds;
            } else {
                this.lineage = null;
            }
        } else {
            this.lineage = null;
        }
        this.extensions = builder.lastExtension;
        this.pending = false;
    }

    /**
     * Places an event at the given fraction of the linear duration, truncated to int, and moves
     * the key up by one until a free slot is found. For example, duration 30000 with 0.25 gives
     * 7500, and a second event at 0.25 lands on 7501. Requires timing to be non-null.
     */
    public final void addEventAtFraction(double percent, String event) {
        int position = (int) (percent * this.timing.duration);
        while (this.eventsByOffset.containsKey(position)) {
            position++;
        }
        this.eventsByOffset.put(position, event);
    }

    /**
     * Returns 0 for non-linear adverts or when no linear creative was parsed, so an advert with
     * hasNonLinear set reports 0 even if timing carries a duration.
     */
    public final long getDuration() {
        if (this.noDuration || this.timing == null) {
            return 0L;
        }
        return this.timing.duration;
    }

    @Override
    public final String toString() {
        // Filler adverts print only their duration.
        if (this.isFiller) {
            return android.support.v4.media.b_2.e("\n--- Advert ---\n - Filler duration:").append(getDuration()).append("\n")
                    .toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n* Impression(s):");
        TrackingEvent impressions2 = this.impressions;
        if (impressions2 != null) {
            Iterator iterator = Collections.unmodifiableList(impressions2.urls).iterator();
            while (iterator.hasNext()) {
                sb.append(TextFormatter.format("\n - " + (String) iterator.next()));
            }
        } else {
            sb.append("NONE");
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("\n* Viewable Impression(s):");
        Map<String, TrackingEvent> events = this.viewableImpressions;
        StringBuilder sb3 = new StringBuilder();
        if (events.size() > 0) {
            for (Map.Entry<String, TrackingEvent> entry : events.entrySet()) {
                sb3.append(TextFormatter.format(android.support.v4.media.b_2.e("\n ").append(entry.toString()).toString()));
            }
        } else {
            sb3.append("NONE");
        }
        sb2.append(sb3.toString());
        StringBuilder sb4 = new StringBuilder();
        sb4.append("\n* Ad Verification(s):");
        sb4.append(TextFormatter.format(this.verifications));
        StringBuilder sb5 = new StringBuilder();
        sb5.append("\n* Error(s):");
        TrackingEvent errors2 = this.errors;
        if (errors2 != null) {
            Iterator iterator = Collections.unmodifiableList(errors2.urls).iterator();
            while (iterator.hasNext()) {
                sb5.append(TextFormatter.format("\n - " + (String) iterator.next()));
            }
        } else {
            sb5.append("NONE");
        }
        // Sections are assembled separately and then appended in this order: header, properties,
        // extensions, lineage, impressions, viewable impressions, verifications and errors,
        // followed by linear timing (only under the same condition getDuration uses), then
        // non-linear and companion data.
        StringBuilder array2 = new StringBuilder("\n--- Advert ---");
        array2.append("\n ID:").append(this.adId).append("(").append(this.idNamespace).append(")");
        array2.append(" duration:").append(getDuration());
        array2.append(" sequence:").append(this.sequence);
        array2.append(" adtype:").append(this.adType);
        for (AdProperty property : this.properties) {
            array2.append("\n").append(TextFormatter.format(property));
        }
        if (this.extensions != null) {
            array2.append("\n * Extensions:").append("\n").append(TextFormatter.format(this.extensions));
        }
        if (this.lineage != null) {
            array2.append("\n * Lineage -").append("\n").append(TextFormatter.format(this.lineage));
        }
        array2.append(TextFormatter.format(sb));
        array2.append(TextFormatter.format(sb2));
        array2.append(TextFormatter.format(sb4));
        array2.append(TextFormatter.format(sb5));
        if (!this.noDuration && this.timing != null) {
            array2.append(TextFormatter.format(this.timing));
        }
        array2.append(TextFormatter.format(this.viewability));
        array2.append(TextFormatter.format(this.metadata));
        return array2.toString();
    }
}
