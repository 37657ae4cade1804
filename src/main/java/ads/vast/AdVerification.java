/*
 * Wraps one verification entry produced by the parser. Vendor, resources, parameters and named
 * verification events are taken from VastParser.AdBuilder, a fresh CallbackList is created for
 * each instance, and toString lays these out for logging.
 */
package ads.vast;

import callbacks.CallbackList;
import formatting.TextFormatter;

import java.util.List;
import java.util.Map;

/**
 * A representation of an ad verification.
 */
public final class AdVerification {
    public final String vendor;
    public final List<AdProperty> resources;
    public final Map<String, TrackingEvent> verificationEvents;
    public final String parameters;
    public final CallbackList eventQueue;

    public AdVerification(VastParser.AdBuilder builder) {
        this.vendor = builder.vendor;
        // The builder's list and map are stored by reference, not copied, so later changes made
        // through the builder show up here.
        this.resources = builder.creativeResources;
        this.verificationEvents = builder.verificationEvents;
        this.parameters = builder.verificationParameters;
        this.eventQueue = new CallbackList();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The events section is built first but appended after the resources, which gives the
        // order vendor, resources, events, parameters.
        if (this.verificationEvents.size() > 0) {
            sb.append("\n - Verification events:");
            for (Map.Entry<String, TrackingEvent> entry : this.verificationEvents.entrySet()) {
                sb.append(TextFormatter.format(android.support.v4.media.b_2.e("\n ").append(entry.toString()).toString()));
            }
        }
        StringBuilder array = new StringBuilder("\n--- Ad Verification:");
        array.append("\n - Vendor:").append(this.vendor);
        array.append("\n - Resources:");
        for (AdProperty resource : this.resources) {
            array.append("\n").append(TextFormatter.format(resource));
        }
        array.append(sb);
        array.append("\n - VerificationParameters:").append(this.parameters);
        return array.toString();
    }
}
