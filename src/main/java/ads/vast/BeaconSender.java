package ads.vast;

import ads.vast.AdTracker.SessionConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import network.HttpRequest;
import network.HttpTask;
import logging.Logger2;
import util.TimeUtils;

/**
 Sends and executes beacons on a AdTracker's behalf. A single worker thread
 functions like a queue to ensure that the beacons are fired in order.
 */
public final class BeaconSender
{
    /**
     A single worker thread is used to prevent fireTracking from blocking.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     Registered listeners receive AdTracker Ad Playback Event callbacks
     */
    public final CopyOnWriteArraySet<AdEventListener> listeners = new CopyOnWriteArraySet<>();

    /**
     Random number generator for cache-busting values
     */
    public final Random random = new Random();

    /**
     Session values used to influence operation.
     */
    public final SessionConfig settings;

    /**
     Creates a Beacon Sender.
     @param sessionSettings A set of session properties for this session.
     */
    public BeaconSender(SessionConfig sessionSettings) {
        // settings is not checked for null. sendUrls later reads trackingEnabled, readTimeout and
        // userAgent from it.
        settings = sessionSettings;
    }

    /**
     Fires all beacons associated with TrackingEvent.
     @param event The TrackingEvent containing the URLs to fire
     @param context The EventContext monitor
     */
    public final void fireTracking(TrackingEvent event, EventContext context) {
        // Null events and events with no URLs are ignored. event.urls itself must be non-null.
        if (event != null && !Collections.unmodifiableList(event.urls).isEmpty()) {
            verifyEvent(event.name);

            try {
                // The single worker runs tasks in the order fireTracking was called. Time-based
                // macros are filled when the task runs, not when it was queued.
                executor.execute(() -> sendUrls(event, context));
            } catch (RejectedExecutionException ree) {
                // Once the executor has been shut down it rejects new tasks, and the beacons for
                // this event are dropped with only a log line.
                Logger2.error(AdConstants.sourceLocation(),
                        "Unable to execute fire beacon task for report:" + ree.getMessage());
            }
        }
    }

    /**
     * This runs on the worker thread. Every URL gets its own timestamp, cache buster and request.
     */
    public final void sendUrls(TrackingEvent event, EventContext context) {
        for (String url: Collections.unmodifiableList(event.urls)) {
            long systemTime = System.currentTimeMillis();
            // A new formatter is made per URL because SimpleDateFormat is not thread-safe. It uses
            // the default time zone and ends with a numeric offset such as +0000.
            String adDateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                    Locale.US).format(new Date(systemTime));
            // This one value fills both [CONTENTPLAYHEAD] and [MEDIAPLAYHEAD].
            String adTimeString = TimeUtils.format(context.timestamp);
            // An unknown ad playhead is sent as the literal -1 rather than a formatted time.
            String adPlayheadString = (context.adPlayhead == -1L) ? "-1" : TimeUtils.format(context.adPlayhead);
            String assetUri;
            // nextInt(100000000) gives 0 to 99,999,999, and adding 10,000,000 gives 10,000,000 to
            // 109,999,999, so the value is always 8 or 9 digits.
            String cacheBuster = Integer.toString(random.nextInt(100000000) + 10000000);

            try {
                // Values are URL-encoded so characters such as ':' and '+' become %3A and %2B, and
                // a space becomes '+'.
                assetUri = URLEncoder.encode(context.assetUri, "UTF-8");
                adDateString = URLEncoder.encode(adDateString, "UTF-8");
                adTimeString = URLEncoder.encode(adTimeString, "UTF-8");
                adPlayheadString = URLEncoder.encode(adPlayheadString, "UTF-8");
            } catch (UnsupportedEncodingException ue) {
                assetUri = context.assetUri;
            }

            // Substitutions are made for both the encoded and un-encoded square brackets.
            String replacedUrl = url
                    .replace("[ASSETURI]", assetUri)
                    .replace("%5BASSETURI%5D", assetUri)
                    .replace("[CACHEBUSTING]", cacheBuster)
                    .replace("%5BCACHEBUSTING%5D", cacheBuster)
                    .replace("[TIMESTAMP]", adDateString)
                    .replace("%5BTIMESTAMP%5D", adDateString)
                    .replace("[CONTENTPLAYHEAD]", adTimeString)
                    .replace("%5BCONTENTPLAYHEAD%5D", adTimeString)
                    .replace("[MEDIAPLAYHEAD]", adTimeString)
                    .replace("%5BMEDIAPLAYHEAD%5D", adTimeString)
                    .replace("[ADPLAYHEAD]", adPlayheadString)
                    .replace("%5BADPLAYHEAD%5D", adPlayheadString);

            // Add any non-reserved vendor specific parameters
            for (Map.Entry<String, String> entry : Collections.unmodifiableMap(context.parameters).entrySet()) {
                // Vendor parameters are applied after the reserved macros and without URL
                // encoding. A key that matches a reserved macro finds nothing left to replace.
                replacedUrl = replacedUrl.replace(String.format("[%s]", entry.getKey()), entry.getValue())
                        .replace(String.format("%%5B%s%%5D", entry.getKey()), entry.getValue());
            }

            // Replace any remaining uninitialised beacon substitution parameters with -1
            replacedUrl = replacedUrl.replaceAll("\\[(.*?)]", "-1")
                    .replaceAll("%5B(.*?)%5D", "-1");

            // Every "http:" in the URL is rewritten, not only the scheme. The earlier pass has
            // already turned any unfilled [X] or %5BX%5D into -1, e.g. "[A][B]" becomes "-1-1".
            if (settings.trackingEnabled) {
                replacedUrl = replacedUrl.replace("http:","https:");
            }

            AdConstants.sourceLocation();
            Logger2.log(8, "Firing report url: " + replacedUrl);
            SessionConfig tempSession = settings;
            // Each URL gets a fresh request with the session timeout, the session user agent and
            // no extra headers. The null callback means the response is ignored.
            HttpRequest request = new HttpRequest(tempSession.readTimeout,replacedUrl,tempSession.userAgent,new HashMap<String, String>());
            HttpTask.execute(request, null);
        }
    }

    /**
     Fires callbacks in the dispatch thread for given playback event.

     @param event Ad event.
     @param advertBreak The Advert break object relevant to this event.
     @param parent AdTracker associated with the event. This is passed to listeners as a reference to
     the sender of the event.
     */
    public final void dispatchAdEvent(String event, AdBreak advertBreak, AdTracker parent) {
        // Only "start" and "end" reach listeners, and any other string does nothing. Listeners run
        // on the calling thread and see a snapshot of the set.
        if ("start".equals(event)) {
            for (AdEventListener listener : listeners) {
                listener.onAdvertBreakStart(advertBreak, parent);
            }
        } else if ("end".equals(event)){
            for (AdEventListener listener : listeners) {
                listener.onAdvertBreakEnd(parent);
            }
        }
    }

    /**
     Fires callbacks in the dispatch thread for given playback event.

     @param event Media event.
     @param advert The advert object relevant to this event.
     @param parent AdTracker associated with the event. This is passed to listeners as a reference to
     the sender of the event.
     */
    public final void dispatchMediaEvent(String event, Advert advert, AdTracker parent) {
        // Only "start" and "end" are acted on. CopyOnWriteArraySet lets listeners be added or
        // removed while this loop runs.
        if ("start".equals(event)) {
            for (AdEventListener listener : listeners) {
                listener.onAdvertStart(advert, parent);
            }
        } else if ("end".equals(event)){
            for (AdEventListener listener : listeners) {
                listener.onAdvertEnd(parent);
            }
        }
    }

    public final void verifyEvent(String event) {
        if (!Arrays.asList(AdConstants.breakEvents).contains(event)) {
            if (Arrays.asList(AdConstants.quartileEvents).contains(event)) {

            }
        }

        int retries = settings.retryCount;
    }

    /**
     Context of event for which fireTracking is called
     */
    public static final class EventContext
    {
        /**
         Events unix time, from the media session
         */
        public final long timestamp;

        /**
         Time relative to the start of the ad the event occurred at, or -1 if unknown
         */
        public final long adPlayhead;

        /**
         Underlying URI of the decision advert
         */
        public final String assetUri;

        /**
         Extra macro names and values substituted into beacons
         */
        public final HashMap<String, String> parameters;

        /**
         Constructs an instance of a EventContext object.
         @param timestamp The event context timestamp of the event.
         */
        public EventContext(long timestamp) {
            // This gives adPlayhead -1, an empty assetUri and no extra parameters.
            this(timestamp, -1, null, null);
        }

        /**
         Constructs an instance of a EventContext object.
         @param timestamp The event context timestamp of the event.
         @param adBreakStartTime The start time the ad playhead is measured from, or a negative value if unknown.
         @param assetUri The asset uri of the event.
         @param parameters A Map of key value pairs representing unknown macros.
         */
        public EventContext(long timestamp, long adBreakStartTime, String assetUri, Map<String, String> parameters) {
            this.timestamp = timestamp;
            // For example, timestamp 65,000 with a break start of 60,000 gives an adPlayhead of
            // 5,000. A negative start gives -1, while 0 is a valid start.
            adPlayhead = adBreakStartTime >= 0 ? timestamp - adBreakStartTime : -1;
            this.assetUri = assetUri == null ? "" : assetUri;
            // The map is copied, so later changes by the caller do not affect beacons that are
            // still queued.
            this.parameters = parameters != null ? new HashMap<>(parameters) : new HashMap<String, String>();
        }
    }
}
