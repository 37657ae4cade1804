/*
 * Turns the element callbacks of a VMAP or VAST ad response into ad break objects. A caller
 * walking the XML invokes VastHandler.handleStartElement, handleCharacters and handleEndElement in
 * document order. Start tags copy attributes into mutable builder objects, character data lands in
 * one shared text field, and end tags build adverts, creatives and breaks from those builders and
 * then reset them for the next sibling. Finished breaks are sorted by break type into linearAds,
 * nonLinearAds and displayAds, and stream-level values go to streamInfo. Elements inside
 * extensions that are not parsed are kept as XmlElement trees instead.
 */
package ads.vast;

import android.text.TextUtils;

import bradalix.GraphNode;
import gf.ErrorLog;
import logging.Logger2;
import gf.NumberUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VastParser {

    /**
     * Captures the text after yo.p.si= in the stream's urlSuffix, up to the next & or the end of
     * the string; for a suffix of ?a=1&yo.p.si=abc&b=2, group 1 is abc.
     */
    public static final Pattern streamIdPattern = Pattern.compile("yo.p.si=([^&]+)");
    /**
     * Shared by every handler; its version field is the lowest VAST version that the VAST start
     * tag accepts, compared component by component through compareVersions.
     */
    public static final ErrorLog versionInfo = new ErrorLog();

    /**
     * Stream-level values filled in when the Stream element starts. The three Date fields are set
     * only when both the start and end PDT attributes parse and the end is not before the start.
     */
    public static final class StreamInfo {
        public String streamId;
        public String urlDomain;
        public String urlSuffix;
        public int duration;
        public Date initialPdt;
        public Date startPdt;
        public Date endPdt;
    }

    /**
     * Holds one ad break while a VMAP AdBreak element is open. The end handler builds an AdBreak
     * from it and then restores every field, replacing ads and trackingMap with new instances, so
     * the next break starts empty and the built break is left with the old ones.
     */
    public static final class AdBreakBuilder {
        public long timeOffset;
        public int duration;
        public String position;
        public String breakType;
        public HashMap trackingMap;
        public ArrayList ads;
        public String breakId;
        public String trackingEvent;
        /**
         * Absolute early-return position: the break's timeOffset plus the earlyReturn attribute.
         * Zero means none; a discarded break with a non-zero value copies it into
         * pendingBreakOffset.
         */
        public long earlyReturnOffset;

        public AdBreakBuilder() {
            ads = new ArrayList();
            trackingMap = new HashMap();
        }
    }

    /**
     * Per-Ad scratch state, filled while an Ad element is open and passed whole to the Advert
     * constructor when the Ad ends, after which its fields are cleared for the next Ad.
     */
    public static final class AdBuilder {
        public String type;
        /**
         * Marks which part of the ad is being parsed: 3 after a Linear start, 2 after
         * CompanionAds, 4 after NonLinearAds, 1 once an Ad has ended, and 0 before the first Ad.
         * handleTracking, addLinearNode, handleCharacters and popNode all branch on it. Closing a
         * section does not change it, so it keeps the last section's value until another section
         * starts.
         */
        public int adParseState;
        public String id;
        public int sequence;
        public String adType;
        public String version;
        public LinearCreative linearCreative;
        public NonLinearAds nonLinearAds;
        public CompanionAds companionAds;
        public ArrayList metadata;
        /**
         * Stack of captured extension nodes. Index 0 is the Extensions element, index 1 a skipped
         * Extension, and higher entries are its open descendants; each end tag folds the top node
         * into the one below it.
         */
        public ArrayList extensionNodes;
        /**
         * Finished Extensions tree, stored when the Extensions element closes.
         */
        public XmlElement lastExtension;
        public String advertiserId;
        public String authority;
        public String surveyType;
        public String pricingModel;
        public String pricingCurrency;
        public TrackingEvent impression;
        public TrackingEvent error;
        public HashMap viewableTrackers;
        public ArrayList verifications;
        public String vendor;
        public HashMap verificationEvents;
        public ArrayList creativeResources;
        public String verificationParameters;
        public String apiFramework;
        public String browserOptional;
        public boolean filler;
        public boolean hasNonLinear;
        /**
         * Head of a chain of wrapper ids, newest AdWrapper first, each node's child pointing to
         * the wrapper seen before it.
         */
        public GraphNode adIds;

        public AdBuilder() {
            this.extensionNodes = new ArrayList();
            this.metadata = new ArrayList();
            this.viewableTrackers = new HashMap();
            this.verificationEvents = new HashMap();
            this.verifications = new ArrayList();
            this.creativeResources = new ArrayList();
        }
    }

    /**
     * Collects NonLinear creatives, and trackers whose event is in AdConstants.creativeViewEvents,
     * until NonLinearAds closes. Both containers are then handed to a NonLinearAds object and
     * replaced with empty ones.
     */
    public static final class NonLinearAdsBuilder {
        public HashMap trackingMap;
        public ArrayList nonLinears;

        public NonLinearAdsBuilder() {
            this.nonLinears = new ArrayList();
            this.trackingMap = new HashMap();
        }
    }

    /**
     * Scratch space shared by whichever creative element is open: Linear, Companion and NonLinear
     * all build from it, and each of their end tags calls reset. Creative-level fields (adId, id,
     * sequence, universalAdIds, idRegistry, linearNodes, lastNode) survive reset and are cleared
     * only when the Creative element closes.
     */
    public static final class LinearCreativeBuilder {
        public ArrayList icons;
        public String mediaUrl;
        public String duration;
        public String clickThrough;
        public ArrayList clickTrackers;
        public ArrayList customClicks;
        public ArrayList staticResources;
        public ArrayList universalAdIds;
        public HashMap eventTrackers;
        public ArrayList linearNodes;
        /**
         * Attribute of the open UniversalAdId element, attached to the id value when that element
         * ends.
         */
        public String idRegistry;
        /**
         * Event name of the open Tracking element. A progress event with an offset becomes
         * progress-<offset>, for example progress-25%.
         */
        public String eventName;
        /**
         * Trackers for events in AdConstants.interactiveStartEvents seen inside a Linear; they are
         * passed to the InteractiveCreative when the Linear ends.
         */
        public TrackingEvent trackingEvent;
        public String skipOffset;
        public AdProperty adParameters;
        public String adId;
        public String id;
        public int sequence;
        public XmlElement lastNode;
        public String interactiveFile;
        /**
         * Attributes collected by addOptionalAttribute from InteractiveCreativeFile, Companion and
         * NonLinear start tags. A Linear builds an InteractiveCreative only when this list is not
         * empty.
         */
        public ArrayList interactiveParams;
        public String creativeType;
        public String altText;
        /**
         * Finished CreativeExtensions tree when adParseState was 2 as it closed; in other states
         * the tree goes to lastNode instead.
         */
        public XmlElement interactiveNode;
        public ArrayList nonLinearNodes;
        public boolean xmlEncoded;

        public LinearCreativeBuilder() {
            this.icons = new ArrayList();
            this.clickTrackers = new ArrayList();
            this.customClicks = new ArrayList();
            this.staticResources = new ArrayList();
            this.universalAdIds = new ArrayList();
            this.eventTrackers = new HashMap();
            this.linearNodes = new ArrayList();
            this.interactiveParams = new ArrayList();
            this.nonLinearNodes = new ArrayList();
        }

        /**
         * Clears what one Linear, Companion or NonLinear element gathered, so the next one starts
         * empty. Lists and maps are replaced with new instances rather than cleared, so objects
         * already built from the old ones are left untouched.
         */
        public final void reset() {
            this.clickThrough = null;
            this.clickTrackers = new ArrayList();
            this.customClicks = new ArrayList();
            this.staticResources = new ArrayList();
            this.duration = null;
            this.eventTrackers = new HashMap();
            this.trackingEvent = null;
            this.icons = new ArrayList();
            this.mediaUrl = null;
            this.skipOffset = null;
            this.adParameters = null;
            this.creativeType = null;
            this.eventName = null;
            this.xmlEncoded = false;
            this.altText = null;
            this.nonLinearNodes = new ArrayList();
            this.interactiveNode = null;
            this.interactiveFile = null;
            this.interactiveParams = new ArrayList();
        }
    }

    /**
     * Holds the required attribute and the accepted Companion objects until CompanionAds closes.
     */
    public static final class CompanionAdsBuilder {
        public String required;
        public ArrayList companions;

        public CompanionAdsBuilder() {
            this.companions = new ArrayList();
        }
    }

    /**
     * State for the open Icon. A non-empty parameters list is the only sign that an Icon is open,
     * and resource handling routes to the icon only then. An Icon that has none of the nine listed
     * attributes therefore sends its resources to the creative instead.
     */
    public static final class IconBuilder {
        public ArrayList parameters;
        public ArrayList staticResources;
        public String clickThrough;
        public String creativeType;
        public ArrayList clickTrackers;
        public ArrayList fallbacks;
        public ArrayList viewTrackers;
        public boolean xmlEncoded;

        public IconBuilder() {
            this.parameters = new ArrayList();
            this.staticResources = new ArrayList();
            this.clickTrackers = new ArrayList();
            this.fallbacks = new ArrayList();
            this.viewTrackers = new ArrayList();
        }
    }

    /**
     * State for the open IconClickFallbackImage. A non-empty attributes list, meaning width or
     * height was present, routes StaticResource and AltText here, ahead of both the icon and the
     * creative.
     */
    public static final class FallbackBuilder {
        public Resource resource;
        public String creativeType;
        public ArrayList attributes;
        public String altText;

        public FallbackBuilder() {
            this.attributes = new ArrayList();
            this.resource = null;
        }

        public static void setAltText(FallbackBuilder builder, String altText) {
            builder.altText = altText;
        }
    }

    /**
     * Receives one document's element callbacks and owns every builder. Values carry from one call
     * to the next, so the calls must arrive in document order. Results accumulate in linearAds,
     * nonLinearAds, displayAds and streamInfo.
     */
    public static final class VastHandler {
        /**
         * Tracker passed to the constructor. The VMAP AdBreak end handler reads its linearBreaks
         * when merging adjacent breaks, and its config for the merge tolerance and the prefetch
         * settings.
         */
        public final AdTracker container;
        /**
         * True while inside an Extension whose type has neither of the two kept markers; every
         * nested element is then stored in extensionNodes instead of being parsed.
         */
        public boolean skipping;
        /**
         * The same for a non-kept CreativeExtension, storing into linearNodes or nonLinearNodes.
         * Wherever both flags are tested, skipping is checked first.
         */
        public boolean skippingNested;
        public final StreamInfo streamInfo;
        public final AdBreakBuilder adBreak;
        public final AdBuilder adState;
        public final NonLinearAdsBuilder nonLinearState;
        public final LinearCreativeBuilder creative;
        public final CompanionAdsBuilder companionState;
        public final IconBuilder iconState;
        public final FallbackBuilder fallbackState;
        public final ArrayList linearAds;
        public final ArrayList nonLinearAds;
        public final ArrayList displayAds;
        /**
         * Starts true and is cleared by a VAST element whose version is missing, malformed or
         * lower than versionInfo.version. Nothing sets it back to true.
         */
        public boolean validVersion;
        /**
         * Latest character data. Every handleCharacters call replaces it, and every end tag sets
         * it to null once handled.
         */
        public String text;
        /**
         * Early-return offset copied from the last discarded break that had one.
         */
        public long pendingBreakOffset;
        public boolean isVmap;

        public VastHandler(VmapPlaybackTracker tracker) {
            this.validVersion = true;
            this.streamInfo = new StreamInfo();
            this.adBreak = new AdBreakBuilder();
            this.adState = new AdBuilder();
            this.nonLinearState = new NonLinearAdsBuilder();
            this.creative = new LinearCreativeBuilder();
            this.companionState = new CompanionAdsBuilder();
            this.iconState = new IconBuilder();
            this.fallbackState = new FallbackBuilder();
            this.linearAds = new ArrayList();
            this.nonLinearAds = new ArrayList();
            this.displayAds = new ArrayList();
            this.text = null;
            this.container = tracker;
        }

        /**
         * Pushes a captured creative-extension node onto the stack chosen by adParseState:
         * nonLinearNodes while it is 2, which CompanionAds sets, otherwise linearNodes.
         * handleCharacters, handleEndElement and popNode choose the stack with the same test, so
         * the state has to stay the same while a nested extension is open.
         */
        public final void addLinearNode(XmlElement node) {
            if (this.adState.adParseState == 2) {
                this.creative.nonLinearNodes.add(node);
            } else {
                this.creative.linearNodes.add(node);
            }
        }

        /**
         * End handlers read element text through this method, so leading and trailing whitespace
         * around values and URLs is dropped.
         */
        public final String getText() {
            return this.text.trim();
        }

        /**
         * Records a start tag. While either skip flag is set, the element is only stored as an
         * XmlElement and none of the switches run. Otherwise three switches run in turn: VMAP and
         * stream tags, then ad-level tags, then creative-level tags. No tag name appears in more
         * than one switch, so the order of the switches does not affect the result.
         */
        public final void handleStartElement(String tagName, HashMap<String, String> attrMap) {
            // When both flags are set, the node goes to extensionNodes; only skippingNested on its
            // own routes it through addLinearNode.
            if (this.skipping || this.skippingNested) {
                if (!this.skipping) {
                    if (this.skippingNested) {
                        addLinearNode(new XmlElement(tagName, attrMap));
                    }
                    return;
                }
                this.adState.extensionNodes.add(new XmlElement(tagName, attrMap));
                return;
            }
            switch (tagName) {
                case "yospace:AdBreak": {
                    String earlyReturnOffset = attrMap.get("earlyReturn");
                    String durationSeconds = attrMap.get("duration");
                    // An earlyReturn attribute takes precedence: when present, duration is not
                    // read at all. A non-zero value is added to the timeOffset already held by
                    // adBreak; for example, timeOffset 60000 and earlyReturn 15000 give 75000. A
                    // parsed value of 0 is logged and ignored.
                    if (!TextUtils.isEmpty(earlyReturnOffset)) {
                        int offset = NumberUtils.parseIntOrDefault(0, earlyReturnOffset);
                        if (offset != 0) {
                            this.adBreak.earlyReturnOffset = this.adBreak.timeOffset + offset;
                        } else {
                            Logger2.info(AdConstants.getTag(),
                                "Invalid early return value '" + earlyReturnOffset + "'");
                        }
                    } else {
                        this.adBreak.duration = NumberUtils.parseIntOrDefault(0, durationSeconds);
                    }
                    this.adBreak.position = attrMap.get("position");
                    break;
                }

                case "vmap:AdBreak": {
                    this.adBreak.breakType = attrMap.get("breakType");
                    // Linear breaks default to -1 when timeOffset is missing, which marks the
                    // start as unknown; the end handler later rejects a linear break whose
                    // startTime is -1. Other break types default to 0.
                    long defaultOffset = (AdBreak.parseBreakType(this.adBreak.breakType) == AdBreak.BreakType.LINEAR) ? -1 : 0;
                    this.adBreak.timeOffset = NumberUtils.parseIntOrDefault(
                        (int)defaultOffset, attrMap.get("timeOffset"));
                    this.adBreak.breakId = attrMap.get("breakId");
                    break;
                }

                case "yospace:Stream": {
                    this.streamInfo.urlDomain = attrMap.get("urlDomain");
                    this.streamInfo.urlSuffix = attrMap.get("urlSuffix");
                    this.streamInfo.duration = NumberUtils.parseIntOrDefault(0, attrMap.get("duration"));
                    // Extracts the stream id from the URL suffix with streamIdPattern; if nothing
                    // matches, streamId keeps its previous value.
                    if (this.streamInfo.urlSuffix != null) {
                        Matcher m = streamIdPattern.matcher(this.streamInfo.urlSuffix);
                        if (m.find()) {
                            this.streamInfo.streamId = m.group(1);
                        }
                    }
                    String pdtInit = attrMap.get("pdtinitial");
                    String pdtStart = attrMap.get("pdtstart");
                    String pdtEnd = attrMap.get("pdtend");
                    // PDT values are parsed only when both start and end are present. The pattern
                    // carries milliseconds but no zone, so SimpleDateFormat reads the values in
                    // the default time zone.
                    if (!TextUtils.isEmpty(pdtStart) && !TextUtils.isEmpty(pdtEnd)) {
                        SimpleDateFormat pdtFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
                        // initialPdt is optional, and a value that fails to parse just leaves it
                        // null.
                        if (!TextUtils.isEmpty(pdtInit)) {
                            try {
                                this.streamInfo.initialPdt = pdtFormatter.parse(pdtInit);
                            } catch (ParseException e) {
                                this.streamInfo.initialPdt = null;
                            }
                        }

                        try {
                            Date pdtStartDate = pdtFormatter.parse(pdtStart);
                            Date pdtEndDate = pdtFormatter.parse(pdtEnd);
                            // An end before the start clears initialPdt, even if it parsed, and
                            // leaves startPdt and endPdt at their earlier values. A parse failure
                            // of either bound clears all three dates. initialPdt is therefore kept
                            // only alongside a valid start and end.
                            if (pdtEndDate.before(pdtStartDate)) {
                                Logger2.warn(AdConstants.getTag(), "PDT end before start for STREAM");
                                this.streamInfo.initialPdt = null;
                            } else {
                                this.streamInfo.startPdt = pdtStartDate;
                                this.streamInfo.endPdt = pdtEndDate;
                            }
                        } catch (ParseException e) {
                            Logger2.warn(AdConstants.getTag(), "Invalid PDT start or end for STREAM");
                            this.streamInfo.initialPdt = null;
                            this.streamInfo.startPdt = null;
                            this.streamInfo.endPdt = null;
                        }
                    }
                    break;
                }

                case "vmap:VMAP":
                    this.isVmap = true;
                    break;

                case "vmap:Tracking":
                    // Only the event is stored here; the URL arrives as text and is filed when
                    // vmap:Tracking ends.
                    this.adBreak.trackingEvent = attrMap.get("event");
                    break;

                default:
                    break;
            }

            switch (tagName) {
                case "Survey":
                    this.adState.surveyType = attrMap.get("type");
                    break;

                case "AdSystem":
                    this.adState.version = attrMap.get("version");
                    break;

                // Missing attributes become empty strings, so each GraphNode gets three non-null
                // values. With wrappers A and then B inside one Ad, adIds ends as B, whose child
                // is A.
                case "AdWrapper": {
                    String adId = attrMap.get("id");
                    String creativeId = attrMap.get("creativeId");
                    String adSystem = attrMap.get("AdSystem");
                    if (TextUtils.isEmpty(adId)) {
                        adId = "";
                    }
                    if (TextUtils.isEmpty(creativeId)) {
                        creativeId = "";
                    }
                    if (TextUtils.isEmpty(adSystem)) {
                        adSystem = "";
                    }
                    GraphNode node = new GraphNode(adId, creativeId, adSystem);
                    // Chain the ids of any enclosing wrapper onto this one
                    if (this.adState.adIds != null) {
                        node.child = this.adState.adIds;
                    }
                    this.adState.adIds = node;
                    break;
                }

                case "Ad": {
                    this.adState.id = attrMap.get("id");
                    // A null parse result, whether from a missing or a non-numeric sequence,
                    // leaves sequence at 0.
                    Integer sequenceVal = NumberUtils.parseIntegerOrNull(attrMap.get("sequence"));
                    this.adState.sequence = (sequenceVal != null) ? sequenceVal : 0;
                    this.adState.adType = attrMap.get("adType");
                    // Marks the ad as non-linear whenever the enclosing break's type does not
                    // parse as LINEAR.
                    if (AdBreak.parseBreakType(this.adBreak.breakType) != AdBreak.BreakType.LINEAR) {
                        this.adState.hasNonLinear = true;
                    }
                    break;
                }

                // Checks the document's VAST version against versionInfo.version. A failure only
                // clears validVersion and logs; parsing carries on.
                case "VAST": {
                    String versionStr = attrMap.get("version");
                    boolean valid = false;

                    try {
                        if (versionStr == null) {
                            throw new IllegalArgumentException("Version can not be null");
                        }

                        if (!versionStr.matches("^\\d{1,3}(\\.\\d{1,3}){0,2}$")) {
                            throw new IllegalArgumentException("Invalid version format");
                        }

                        // compareVersions throws NumberFormatException, a subclass of
                        // IllegalArgumentException, if a part of versionInfo.version is not a
                        // number, so that case is caught below and treated as invalid too.
                        valid = compareVersions(versionStr, versionInfo.version) >= 0;
                    } catch (IllegalArgumentException e) {
                        // Ignore invalid version format
                    }

                    if (!valid) {
                        Logger2.info(AdConstants.getTag(),
                            "Invalid or missing VAST version; is AV tag defined?");
                        this.validVersion = false;
                    }
                    break;
                }

                case "Category":
                    this.adState.authority = attrMap.get("authority");
                    break;

                case "Extensions":
                    // Puts the Extensions element at the bottom of the extensionNodes stack, below
                    // any skipped Extension that follows.
                    this.adState.extensionNodes.add(new XmlElement(tagName, attrMap));
                    break;

                // The model is upper-cased, so cpm is stored as CPM. A missing model becomes an
                // empty string, which later makes the Pricing end tag discard the property.
                case "Pricing": {
                    String pricingModel = attrMap.get("model");
                    if (pricingModel != null) {
                        pricingModel = pricingModel.toUpperCase();
                    } else {
                        pricingModel = "";
                    }
                    this.adState.pricingModel = pricingModel;
                    this.adState.pricingCurrency = attrMap.get("currency");
                    break;
                }

                case "UniversalAdId":
                    this.creative.idRegistry = attrMap.get("idRegistry");
                    break;

                case "Advertiser":
                    this.adState.advertiserId = attrMap.get("id");
                    break;

                default:
                    break;
            }

            switch (tagName) {
                case "Linear":
                    // Switches tracking routing to the linear case. skipoffset is stored as the
                    // raw attribute string.
                    this.adState.adParseState = 3;
                    this.creative.skipOffset = attrMap.get("skipoffset");
                    break;

                case "AdParameters":
                    // Created with a null value that the AdParameters end tag fills with the
                    // element text; that end tag relies on this object existing.
                    this.creative.adParameters = new AdProperty("AdParameters", null,
                        "xmlEncoded", attrMap.get("xmlEncoded"));
                    break;

                case "Verification":
                    this.adState.vendor = attrMap.get("vendor");
                    break;

                case "CreativeExtensions":
                    addLinearNode(new XmlElement(tagName, attrMap));
                    break;

                case "NonLinearAds":
                    this.adState.adParseState = 4;
                    break;

                case "Icon":
                    // Each attribute is added only when non-empty, and this list also serves as
                    // the icon-open marker for nested resources and tracking.
                    addIconParam("width", attrMap);
                    addIconParam("height", attrMap);
                    addIconParam("program", attrMap);
                    addIconParam("xPosition", attrMap);
                    addIconParam("yPosition", attrMap);
                    addIconParam("offset", attrMap);
                    addIconParam("duration", attrMap);
                    addIconParam("apiFramework", attrMap);
                    addIconParam("pxratio", attrMap);
                    break;

                case "InteractiveCreativeFile":
                    addOptionalAttribute("apiFramework", attrMap);
                    addOptionalAttribute("type", attrMap);
                    // variableDuration defaults to false, so once this tag has started,
                    // interactiveParams is never empty and the Linear end tag will try to build an
                    // InteractiveCreative.
                    if (TextUtils.isEmpty(attrMap.get("variableDuration"))) {
                        this.creative.interactiveParams.add(
                            new AdProperty("variableDuration", "false"));
                    } else {
                        addOptionalAttribute("variableDuration", attrMap);
                    }
                    break;

                case "Companion":
                    // These attributes go into creative.interactiveParams, which reaches the
                    // Companion constructor as part of this.creative when the Companion ends.
                    addOptionalAttribute("id", attrMap);
                    addOptionalAttribute("width", attrMap);
                    addOptionalAttribute("height", attrMap);
                    addOptionalAttribute("assetWidth", attrMap);
                    addOptionalAttribute("assetHeight", attrMap);
                    addOptionalAttribute("expandedWidth", attrMap);
                    addOptionalAttribute("expandedHeight", attrMap);
                    addOptionalAttribute("apiFramework", attrMap);
                    addOptionalAttribute("adSlotId", attrMap);
                    addOptionalAttribute("pxratio", attrMap);
                    addOptionalAttribute("renderingMode", attrMap);
                    break;

                case "StaticResource":
                    // The type goes to the innermost open owner: the fallback image first, then
                    // the icon, then the creative. The end tag routes the resource text with the
                    // same order of tests.
                    if (!this.fallbackState.attributes.isEmpty()) {
                        this.fallbackState.creativeType = attrMap.get("creativeType");
                    } else if (!this.iconState.parameters.isEmpty()) {
                        this.iconState.creativeType = attrMap.get("creativeType");
                    } else {
                        this.creative.creativeType = attrMap.get("creativeType");
                    }
                    break;

                case "CreativeExtension": {
                    String linearType = attrMap.get("type");
                    if (linearType == null) {
                        linearType = "";
                    }
                    // A type containing either kept marker is parsed normally. Any other type,
                    // including a missing one, starts nested skipping, with this element on top of
                    // the creative node stack.
                    if (!linearType.contains("com.yospace") && !linearType.contains("AdVerifications")) {
                        this.skippingNested = true;
                        addLinearNode(new XmlElement(tagName, attrMap));
                    }
                    break;
                }

                case "ExecutableResource":
                    this.adState.apiFramework = attrMap.get("apiFramework");
                    this.adState.type = attrMap.get("type");
                    break;

                case "CompanionAds":
                    // Tracking events are now routed through the companion case, and captured
                    // creative-extension nodes go to nonLinearNodes.
                    this.adState.adParseState = 2;
                    this.companionState.required = attrMap.get("required");
                    break;

                case "Tracking":
                    this.creative.eventName = attrMap.get("event");
                    // A progress event with a non-empty offset gets it appended, so event progress
                    // with offset 25% becomes progress-25%. Without an offset the name stays
                    // progress.
                    if ("progress".equals(this.creative.eventName)) {
                        String offset = attrMap.get("offset");
                        if (offset != null && !TextUtils.isEmpty(offset)) {
                            StringBuilder evb = new StringBuilder();
                            evb.append(this.creative.eventName).append("-").append(offset);
                            this.creative.eventName = evb.toString();
                        }
                    }
                    break;

                case "Extension": {
                    String type = attrMap.get("type");
                    if (type == null) {
                        type = "";
                    }
                    // Same filter as CreativeExtension. A non-kept Extension lands at index 1,
                    // above the Extensions node, which the count of 2 in handleEndElement relies
                    // on.
                    if (!type.contains("com.yospace") && !type.contains("AdVerifications")) {
                        skipping = true;
                        this.adState.extensionNodes.add(new XmlElement(tagName, attrMap));
                    }
                    break;
                }

                case "JavaScriptResource":
                    this.adState.apiFramework = attrMap.get("apiFramework");
                    this.adState.browserOptional = attrMap.get("browserOptional");
                    break;

                case "Creative": {
                    this.creative.adId = attrMap.get("adId");
                    this.creative.id = attrMap.get("id");
                    Integer sequenceVal = NumberUtils.parseIntegerOrNull(attrMap.get("sequence"));
                    this.creative.sequence = (sequenceVal != null) ? sequenceVal : 0;
                    break;
                }

                case "HTMLResource": {
                    String xmlEncoded = attrMap.get("xmlEncoded");
                    // Only true in any letter case, or 1, counts as encoded; any other value or a
                    // missing attribute gives false. The flag goes to the icon when one is open,
                    // otherwise to the creative.
                    boolean exists = "true".equalsIgnoreCase(xmlEncoded) || "1".equals(xmlEncoded);

                    if (!this.iconState.parameters.isEmpty()) {
                        this.iconState.xmlEncoded = exists;
                    } else {
                        this.creative.xmlEncoded = exists;
                    }
                    break;
                }

                case "NonLinear":
                    // As with Companion, these attributes go into creative.interactiveParams for
                    // the NonLinear constructor.
                    addOptionalAttribute("id", attrMap);
                    addOptionalAttribute("width", attrMap);
                    addOptionalAttribute("height", attrMap);
                    addOptionalAttribute("expandedWidth", attrMap);
                    addOptionalAttribute("expandedHeight", attrMap);
                    addOptionalAttribute("scalable", attrMap);
                    addOptionalAttribute("maintainAspectRatio", attrMap);
                    addOptionalAttribute("apiFramework", attrMap);
                    addOptionalAttribute("minSuggestedDuration", attrMap);
                    break;

                case "IconClickFallbackImage": {
                    // Only width and height are recorded. If both are missing, the attributes list
                    // stays empty and the nested resource and AltText route to the icon or the
                    // creative instead.
                    String width = attrMap.get("width");
                    if (!TextUtils.isEmpty(width)) {
                        this.fallbackState.attributes.add(new AdProperty("width", width));
                    }
                    String height = attrMap.get("height");
                    if (!TextUtils.isEmpty(height)) {
                        this.fallbackState.attributes.add(new AdProperty("height", height));
                    }
                    break;
                }

                default:
                    break;
            }
        }

        /**
         * Stores the text and, while skipping, also copies the trimmed value onto the top node of
         * the active stack, so captured extension elements keep their text. Whitespace-only text
         * is stored but not copied, so indentation between child tags does not overwrite a node's
         * text.
         */
        public final void handleCharacters(String ch) {
            this.text = ch;
            if ((this.skipping || this.skippingNested) && !TextUtils.isEmpty(getText())) {
                List nodes = this.skipping ? this.adState.extensionNodes :
                    ((this.adState.adParseState == 2) ?
                        this.creative.nonLinearNodes : this.creative.linearNodes);
                if (!nodes.isEmpty()) {
                    ((XmlElement)nodes.get(nodes.size() - 1)).text = getText();
                }
            }
        }

        /**
         * Finishes the element named by tagName. In skip mode it only folds captured nodes.
         * Otherwise the VMAP branch handles vmap:Tracking and vmap:AdBreak, and then two switches
         * turn the builders into metadata and creative objects. The text is cleared last so the
         * next element does not see stale text.
         */
        public final void handleEndElement(String tagName) {
            if (this.skipping || this.skippingNested) {
                if (this.skipping) {
                    int count = this.adState.extensionNodes.size();
                    // When two nodes remain, the tag closing is the skipped Extension itself: it
                    // is folded into the Extensions node and skipping ends. For a stack of
                    // Extensions, Extension, Foo and Bar, closing Bar folds it into Foo, closing
                    // Foo folds it into Extension, and closing Extension ends skipping.
                    if (count == 2) {
                        popNode(true, true);
                        this.skipping = false;
                    } else if (count > 0 &&
                        tagName.equals(((XmlElement)this.adState.extensionNodes.get(count - 1)).tagName)) {
                        popNode(true, true);
                    }
                } else {
                    // The same folding for a skipped CreativeExtension, using the stack chosen by
                    // adParseState; index 0 there is the CreativeExtensions element.
                    List nodes = (this.adState.adParseState == 2) ?
                        this.creative.nonLinearNodes : this.creative.linearNodes;
                    int count = nodes.size();
                    if (count == 2) {
                        popNode(false, true);
                        this.skippingNested = false;
                    } else if (count > 0 &&
                        tagName.equals(((XmlElement)nodes.get(count - 1)).tagName)) {
                        popNode(false, true);
                    }
                }
                this.text = null;
                return;
            }

            // The VMAP branch runs before the two switches below. Neither VMAP tag name appears in
            // those switches.
            if (!tagName.equals("vmap:AdBreak")) {
                if (tagName.equals("vmap:Tracking")) {
                    String event = this.adBreak.trackingEvent;
                    // Events not listed in AdConstants.breakEvents are dropped, as are empty URLs.
                    // A repeated event adds its URL to the TrackingEvent already in the map.
                    if (!Arrays.asList(AdConstants.breakEvents).contains(event)) {
                        AdConstants.getTag();
                        Logger2.debug(64, "Discarding invalid vmap:Tracking event");
                    } else if (!TextUtils.isEmpty(getText())) {
                        TrackingEvent tracking = (TrackingEvent) this.adBreak.trackingMap.get(this.adBreak.trackingEvent);
                        if (tracking == null) {
                            this.adBreak.trackingMap.put(this.adBreak.trackingEvent,
                                new TrackingEvent(this.adBreak.trackingEvent, getText()));
                        } else {
                            tracking.addUrl(getText());
                        }
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty VMAP tracking URL");
                    }
                }
            } else {
                if (AdBreak.parseBreakType(this.adBreak.breakType) == AdBreak.BreakType.LINEAR) {
                    long timeOffset = this.adBreak.timeOffset;
                    AdTracker session = this.container;
                    int count = session.linearBreaks.size();
                    // A linear break that follows on from the previous one is moved to its end
                    if (count > 0) {
                        AdBreak previous = session.linearBreaks.get(count - 1);
                        String breakId = AdBreak.resolvePosition(this.adBreak.position, timeOffset,
                            AdBreak.BreakType.LINEAR);
                        if (previous.position.equalsIgnoreCase(breakId)) {
                            long previousEnd = previous.startTime + previous.timeTracking;
                            long tolerance = Math.min(session.config.breakMergeTolerance,
                                session.maxMergeTolerance);
                            // An offset before the previous end, or less than the tolerance past
                            // it, is snapped to that end. With a previous startTime of 10000 and
                            // timeTracking of 30000 the end is 40000; with a tolerance of 2000, an
                            // offset of 41500 or 35000 becomes 40000, while 43000 is kept.
                            if (previousEnd > timeOffset || timeOffset - previousEnd < tolerance) {
                                timeOffset = previousEnd;
                            }
                        }
                    }
                    this.adBreak.timeOffset = timeOffset;
                }
                AdBreak newBreak = new AdBreak(this.adBreak.timeOffset, this.adBreak.duration,
                    this.adBreak.position, this.adBreak.trackingMap, this.adBreak.breakType, this.adBreak.breakId);
                if (!this.adBreak.ads.isEmpty()) {
                    newBreak.ads.addAll(this.adBreak.ads);
                    long position = newBreak.startTime;
                    for (Advert ad : newBreak.ads) {
                        ad.startTime = position;
                        position += ad.getDuration();
                    }
                }
                AdTracker tracker = this.container;
                // Lays the break's ads end to end from its start: with startTime 40000 and ad
                // durations of 15000 and 20000, the ads start at 40000 and 55000.
                long position = newBreak.startTime;
                for (Advert ad : newBreak.ads) {
                    ad.startTime = position;
                    position += ad.getDuration();
                    // Gives each verification's event queue a ReasonTagger bound to the ad that
                    // owns it.
                    for (AdVerification verification : ad.verifications) {
                        ReasonTagger listener = new ReasonTagger(ad);
                        ((Collection) verification.eventQueue.entries).add(listener);
                    }
                    // Filler ads get no playback events. Every other ad gets the standard quartile
                    // events at fixed fractions of its duration, followed by any progress events.
                    if (!ad.isFiller) {
                        ad.addEventAtFraction(0.0, "loaded");
                        ad.addEventAtFraction(0.0, "start");
                        ad.addEventAtFraction(0.25, "firstQuartile");
                        ad.addEventAtFraction(0.5, "midpoint");
                        ad.addEventAtFraction(0.75, "thirdQuartile");
                        ad.addEventAtFraction(1.0, "complete");
                        for (Map.Entry<String, TrackingEvent> entry : ad.timing.trackingEvents.entrySet()) {
                            if (entry.getKey().contains("progress")) {
                                // Progress events are named "progress-<offset>", the offset a percentage or a time
                                String[] parts = entry.getKey().split("-");
                                double fraction = -1.0;
                                if (parts.length != 2) {
                                    Logger2.warn(AdConstants.getTag(),
                                        "Badly formed progress event in VAST/VMAP:" + entry.getKey());
                                } else if (parts[1].contains("%")) {
                                    // The trailing % is dropped and the number scaled, so
                                    // progress-25% gives 0.25. Text that is not a number leaves
                                    // the fraction at -1, and a warning is logged.
                                    String percentage = parts[1].substring(0, parts[1].length() - 1);
                                    Double value = null;
                                    try {
                                        value = Double.parseDouble(percentage);
                                    } catch (Exception e) {
                                        // Not a number; reported below
                                    }
                                    if (value != null) {
                                        fraction = value / 100.0;
                                    }
                                    if (fraction < 0.0) {
                                        Logger2.warn(AdConstants.getTag(),
                                            "Badly formed percentage string in VAST/VMAP:" + parts[1]);
                                    }
                                } else {
                                    // A plain offset is divided by the linear creative's duration,
                                    // after a cast to double so the division is not integral:
                                    // progress-5000 on a 20000 duration gives 0.25.
                                    fraction = (double) NumberUtils.parseIntOrDefault(-1, parts[1])
                                        / ad.timing.duration;
                                }
                                // Only negative fractions are skipped; a fraction above 1 is still
                                // added.
                                if (fraction >= 0.0) {
                                    ad.addEventAtFraction(fraction, entry.getKey());
                                }
                            }
                        }
                    }
                    // Every non-linear creative of the ad is given the shared tracking map
                    // collected under its NonLinearAds element.
                    NonLinearAds adNonLinears = ad.viewability;
                    Iterator<NonLinearCreative> iterator = adNonLinears.nonLinearCreatives.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().trackingEvents = adNonLinears.trackingEvents;
                    }
                    LinearCreative linear = ad.timing;
                    if (linear != null) {
                        List list = Collections.unmodifiableList(ad.viewability.nonLinearCreatives);
                        InteractiveCreative interactive = linear.interactiveCreative;
                        if (interactive != null) {
                            interactive.extensions = new ArrayList<>();
                            AdProperty framework = interactive.findApiFramework();
                            // If the interactive creative has no apiFramework property, its
                            // extensions list stays empty.
                            if (framework != null) {
                                String frameworkName = framework.value;
                                // Attach the non-linears whose first apiFramework matches the interactive creative's
                                for (NonLinearCreative nonLinear : (List<NonLinearCreative>) list) {
                                    AdProperty match = null;
                                    // Only the first apiFramework property of each non-linear is
                                    // compared.
                                    for (AdProperty property : nonLinear.properties) {
                                        if (property.name.equals("apiFramework")) {
                                            match = property;
                                            break;
                                        }
                                    }
                                    if (match != null && match.value.equals(frameworkName)) {
                                        interactive.extensions.add(nonLinear);
                                    }
                                }
                            }
                        }
                    }
                    AdTracker.SessionConfig settings = tracker.config;
                    // When prefetching is on, one task for the non-linears and one for the
                    // companions each run on a new single-thread scheduler with zero delay.
                    // Calling shutdown straight after schedule still lets an already scheduled
                    // delayed task run under the default executor policy, and then lets the thread
                    // end.
                    if (settings.prefetchEnabled) {
                        NonLinearAds prefetchNonLinears = ad.viewability;
                        int timeout = settings.prefetchTimeout;
                        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                        NonLinearTrackingTask task = new NonLinearTrackingTask(prefetchNonLinears, timeout);
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        service.schedule(task, 0L, unit);
                        service.shutdown();
                        CompanionAds companions = ad.metadata;
                        int companionTimeout = settings.prefetchTimeout;
                        ScheduledExecutorService companionService = Executors.newSingleThreadScheduledExecutor();
                        companionService.schedule(new CompanionTrackingTask(companions, companionTimeout), 0L, unit);
                        companionService.shutdown();
                    }
                    ad.pending = true;
                }
                boolean valid;
                // A linear break whose start is still the -1 default is rejected. Any other break
                // needs at least one ad or one tracking event to be kept.
                if (newBreak.breakType == AdBreak.BreakType.LINEAR && newBreak.startTime == -1L) {
                    Logger2.info(AdConstants.getTag(), "Linear AdBreak is invalid - start position is unknown");
                    valid = false;
                } else {
                    valid = !newBreak.ads.isEmpty() || !newBreak.trackingEvents.isEmpty();
                }
                if (valid) {
                    // A valid break goes to the list for its type; a type that parses to none of
                    // the three is not stored.
                    switch (AdBreak.parseBreakType(this.adBreak.breakType)) {
                        case LINEAR:
                            this.linearAds.add(newBreak);
                            break;
                        case NONLINEAR:
                            this.nonLinearAds.add(newBreak);
                            break;
                        case DISPLAY:
                            this.displayAds.add(newBreak);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A discarded break can still leave its early-return offset in
                    // pendingBreakOffset.
                    long earlyReturn = this.adBreak.earlyReturnOffset;
                    if (earlyReturn != 0L) {
                        this.pendingBreakOffset = earlyReturn;
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty ad break");
                    }
                }
                // Resets the builder for the next VMAP AdBreak. The built break keeps the old ads
                // and tracking map because new instances are assigned here.
                this.adBreak.ads = new ArrayList();
                this.adBreak.trackingMap = new HashMap();
                this.adBreak.trackingEvent = null;
                this.adBreak.timeOffset = 0L;
                this.adBreak.duration = 0;
                this.adBreak.position = null;
                this.adBreak.breakType = null;
                this.adBreak.breakId = null;
                this.adBreak.earlyReturnOffset = 0L;
            }

            switch (tagName) {
                case "Survey":
                    this.adState.metadata.add(
                        new AdProperty("Survey", getText(), "type", this.adState.surveyType));
                    break;

                case "AdSystem":
                    this.adState.metadata.add(
                        new AdProperty("AdSystem", getText(), "version", this.adState.version));
                    break;

                case "AdServingId":
                    this.adState.metadata.add(new AdProperty("AdServingId", getText()));
                    break;

                case "Verification": {
                    // A verification is kept only with a vendor and at least one resource. Its
                    // events, resources and parameters are cleared afterwards so the next
                    // Verification starts empty.
                    AdVerification verification = new AdVerification(this.adState);
                    List<AdProperty> resources;
                    if (verification.vendor != null && (resources = verification.resources) != null
                        && !resources.isEmpty()) {
                        this.adState.verifications.add(verification);
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding invalid AdVerification");
                    }

                    this.adState.verificationEvents = new HashMap();
                    this.adState.creativeResources = new ArrayList();
                    this.adState.verificationParameters = null;
                    break;
                }

                case "CreativeExtensions":
                    // Removes the CreativeExtensions root from its stack and stores the finished
                    // tree in lastNode, or in interactiveNode when adParseState is 2.
                    popNode(false, false);
                    break;

                case "MediaFile":
                    this.creative.mediaUrl = getText();
                    break;

                case "Description":
                    this.adState.metadata.add(new AdProperty("Description", getText()));
                    break;

                case "Ad": {
                    Advert ad = new Advert(this.adState);
                    // A filler ad must not carry a linear creative; any other ad needs an id and one
                    boolean validAd = ad.isFiller ? ad.timing == null
                        : !TextUtils.isEmpty(ad.adId) && ad.timing != null;
                    if (validAd) {
                        this.adBreak.ads.add(ad);
                    } else {
                        Logger2.warn(AdConstants.getTag(),
                            "Invalid advert, discarding (" + this.adState.id + ")");
                    }

                    // The Advert has already been built from adState, so adState can now be reset
                    // for the next Ad. adParseState 1 means no section is open.
                    this.adState.adParseState = 1;
                    this.adState.linearCreative = null;
                    this.adState.nonLinearAds = null;
                    this.adState.companionAds = null;
                    this.adState.lastExtension = null;
                    this.adState.extensionNodes = new ArrayList();
                    this.adState.metadata = new ArrayList();
                    this.adState.sequence = 0;
                    this.adState.adType = null;
                    this.adState.version = null;
                    this.adState.advertiserId = null;
                    this.adState.authority = null;
                    this.adState.pricingModel = null;
                    this.adState.pricingCurrency = null;
                    this.adState.surveyType = null;
                    this.adState.impression = null;
                    this.adState.error = null;
                    this.adState.viewableTrackers = new HashMap();
                    this.adState.verifications = new ArrayList();
                    this.adState.vendor = null;
                    this.adState.verificationEvents = new HashMap();
                    this.adState.creativeResources = new ArrayList();
                    this.adState.verificationParameters = null;
                    this.adState.id = null;
                    this.adState.filler = false;
                    this.adState.hasNonLinear = false;
                    this.adState.adIds = null;
                    break;
                }

                case "Error":
                    // Repeated Error elements add their URLs to one TrackingEvent; empty ones are
                    // logged and dropped.
                    if (!TextUtils.isEmpty(getText())) {
                        if (this.adState.error == null) {
                            this.adState.error = new TrackingEvent(tagName, getText());
                        } else {
                            this.adState.error.addUrl(getText());
                        }
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Error");
                    }
                    break;

                case "Category":
                    this.adState.metadata.add(
                        new AdProperty("Category", getText(), "authority", this.adState.authority));
                    break;

                case "Extensions":
                    // Removes the Extensions root, which holds any folded Extension subtrees, and
                    // keeps it as lastExtension.
                    popNode(true, false);
                    break;

                case "InteractiveCreativeFile":
                    this.creative.interactiveFile = getText();
                    break;

                case "AdTitle": {
                    String adTitle = getText();
                    this.adState.metadata.add(new AdProperty("AdTitle", adTitle));
                    // The title is trimmed before the exact, case-sensitive comparison, so a
                    // filler title with surrounding spaces still marks the ad as filler.
                    if ("filler".equals(adTitle)) {
                        this.adState.filler = true;
                    }
                    break;
                }

                case "Pricing":
                    // The property is kept only when the text, the currency and the model are all
                    // non-empty; a model that was missing was stored as an empty string and fails
                    // here.
                    if (!TextUtils.isEmpty(getText())) {
                        AdProperty pricingElem = new AdProperty("Pricing", getText(),
                            "currency", this.adState.pricingCurrency);
                        pricingElem.attributes.put("model", this.adState.pricingModel);
                        if (!TextUtils.isEmpty(this.adState.pricingCurrency)
                            && !TextUtils.isEmpty(this.adState.pricingModel)) {
                            this.adState.metadata.add(pricingElem);
                        } else {
                            Logger2.warn(AdConstants.getTag(), "Discarding invalid Pricing property");
                        }
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Pricing property");
                    }
                    break;

                case "UniversalAdId": {
                    if (!TextUtils.isEmpty(getText())) {
                        String universalAdId = getText();
                        this.creative.universalAdIds.add(new AdProperty("UniversalAdId",
                            universalAdId, "idRegistry", this.creative.idRegistry));
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty UniversalAdId URL");
                    }
                    break;
                }

                case "VerificationParameters":
                    this.adState.verificationParameters = getText();
                    break;

                case "Advertiser":
                    this.adState.metadata.add(
                        new AdProperty("Advertiser", getText(), "id", this.adState.advertiserId));
                    break;

                case "Impression":
                    if (!TextUtils.isEmpty(getText())) {
                        if (this.adState.impression == null) {
                            this.adState.impression = new TrackingEvent(tagName, getText());
                        } else {
                            this.adState.impression.addUrl(getText());
                        }
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Impression");
                    }
                    break;

                default:
                    break;
            }

            switch (tagName) {
                case "Linear": {
                    ClickTracking clicks;
                    // When there is no clickThrough, click trackers are dropped and only custom
                    // clicks are kept. When there are neither, no ClickTracking is built.
                    if (TextUtils.isEmpty(this.creative.clickThrough) && this.creative.customClicks.isEmpty()) {
                        clicks = null;
                    } else if (TextUtils.isEmpty(this.creative.clickThrough)) {
                        clicks = new ClickTracking(null, null, this.creative.customClicks);
                    } else {
                        clicks = new ClickTracking(this.creative.clickThrough, this.creative.clickTrackers,
                            this.creative.customClicks);
                    }
                    InteractiveCreative interactive;
                    // The interactive creative is dropped when the InteractiveCreativeFile text is
                    // empty, even though its parameters were collected.
                    if (!this.creative.interactiveParams.isEmpty()) {
                        interactive = new InteractiveCreative(this.creative.interactiveFile,
                            this.creative.interactiveParams, this.creative.trackingEvent);
                        if (TextUtils.isEmpty(this.creative.interactiveFile)) {
                            Logger2.warn(AdConstants.getTag(), "Discarding invalid InteractiveCreative");
                            interactive = null;
                        }
                    } else {
                        interactive = null;
                    }
                    LinearCreative linear = new LinearCreative(this.creative, clicks, interactive);
                    // A Linear whose LinearCreative has a duration of zero or less is not attached
                    // to the ad. The builder is reset either way.
                    if (linear.duration > 0L) {
                        this.adState.linearCreative = linear;
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding invalid LinearCreative");
                    }

                    this.creative.reset();
                    break;
                }

                case "Duration":
                    this.creative.duration = getText();
                    break;

                case "AdParameters":
                    this.creative.adParameters.value = getText();
                    break;

                case "IconClickTracking":
                    if (!TextUtils.isEmpty(getText())) {
                        this.iconState.clickTrackers.add(getText());
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Icon click tracking URL");
                    }
                    break;

                case "IconViewTracking":
                    if (!TextUtils.isEmpty(getText())) {
                        this.iconState.viewTrackers.add(getText());
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Icon view tracking URL");
                    }
                    break;

                case "NotViewable":
                case "ViewUndetermined":
                case "Viewable":
                    if (!TextUtils.isEmpty(getText())) {
                        // Trackers are keyed by the element name, so the Viewable, NotViewable and
                        // ViewUndetermined URLs collect under separate TrackingEvents.
                        TrackingEvent viewable = (TrackingEvent) this.adState.viewableTrackers.get(tagName);
                        if (viewable == null) {
                            this.adState.viewableTrackers.put(tagName, new TrackingEvent(tagName, getText()));
                        } else {
                            viewable.addUrl(getText());
                        }
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty ViewableImpression URL");
                    }
                    break;

                case "ClickThrough":
                case "CompanionClickThrough":
                case "NonLinearClickThrough":
                    // All three click-through kinds share one field; the Linear, Companion or
                    // NonLinear end tag reads it, and reset clears it.
                    this.creative.clickThrough = getText();
                    break;

                case "IFrameResource":
                    // IFrame resources are added without the validity check that StaticResource
                    // applies, and they are never routed to a fallback image.
                    if (!this.iconState.parameters.isEmpty()) {
                        this.iconState.staticResources.add(new Resource(getText()));
                    } else {
                        this.creative.staticResources.add(new Resource(getText()));
                    }
                    break;

                case "NonLinearAds": {
                    // Hands the collected non-linears and their trackers to the ad, then replaces
                    // both containers so the next NonLinearAds starts empty.
                    NonLinearAds nlAds = new NonLinearAds(this.nonLinearState.nonLinears, this.nonLinearState.trackingMap);
                    this.adState.nonLinearAds = nlAds;
                    this.nonLinearState.nonLinears = new ArrayList();
                    this.nonLinearState.trackingMap = new HashMap();
                    break;
                }

                case "CustomClick":
                    if (!TextUtils.isEmpty(getText())) {
                        this.creative.customClicks.add(getText());
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty custom click URL");
                    }
                    break;

                case "Icon": {
                    ClickTracking clicks;
                    // Mirrors the Linear rule, with the view trackers taking the custom-click
                    // slot: without a click-through only the view trackers go in, and with
                    // neither, no ClickTracking is built.
                    if (TextUtils.isEmpty(this.iconState.clickThrough) && this.iconState.viewTrackers.isEmpty()) {
                        clicks = null;
                    } else if (TextUtils.isEmpty(this.iconState.clickThrough)) {
                        clicks = new ClickTracking(null, null, this.iconState.viewTrackers);
                    } else {
                        clicks = new ClickTracking(this.iconState.clickThrough, this.iconState.clickTrackers,
                            this.iconState.viewTrackers);
                    }
                    Icon2 icon = new Icon2(this.iconState.parameters, this.iconState.staticResources,
                        clicks, this.iconState.fallbacks);

                    AdProperty width = null;
                    AdProperty height = null;
                    AdProperty program = null;
                    AdProperty xPos = null;
                    AdProperty yPos = null;

                    for (AdProperty p : icon.properties) {
                        if ("program".equals(p.name) && !TextUtils.isEmpty(p.value)) {
                            program = p;
                        } else if ("width".equals(p.name) && !TextUtils.isEmpty(p.value)) {
                            width = p;
                        } else if ("height".equals(p.name) && !TextUtils.isEmpty(p.value)) {
                            height = p;
                        } else if ("xPosition".equals(p.name) && !TextUtils.isEmpty(p.value)) {
                            xPos = p;
                        } else if ("yPosition".equals(p.name) && !TextUtils.isEmpty(p.value)) {
                            yPos = p;
                        }
                    }

                    // An icon is kept only when width, height, program, xPosition and yPosition
                    // all have non-empty values and it has at least one resource.
                    if (width != null && height != null && program != null &&
                        xPos != null && yPos != null && icon.resources.size() > 0) {
                        this.creative.icons.add(icon);
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding invalid Icon");
                    }
                    // Clearing parameters closes the icon, so later resource tags route to the
                    // creative again.
                    this.iconState.parameters = new ArrayList();
                    this.iconState.staticResources = new ArrayList();
                    this.iconState.clickThrough = null;
                    this.iconState.creativeType = null;
                    this.iconState.clickTrackers = new ArrayList();
                    this.iconState.fallbacks = new ArrayList();
                    this.iconState.viewTrackers = new ArrayList();
                    this.iconState.xmlEncoded = false;
                    break;
                }

                case "Companion": {
                    ClickTracking clicks;
                    if (!TextUtils.isEmpty(this.creative.clickThrough)) {
                        clicks = new ClickTracking(this.creative.clickThrough, this.creative.clickTrackers, null);
                    } else {
                        clicks = null;
                    }
                    Companion companion = new Companion(this.creative, clicks,
                        this.creative.staticResources, this.creative.eventTrackers);
                    // Since && binds tighter than ||, a companion is kept when it has dimensions
                    // and at least one resource, or when it has any tracking events at all.
                    if (CreativeUtils.hasDimensions(companion.properties) && companion.resources.size() > 0
                        || !companion.trackingEvents.isEmpty()) {
                        this.companionState.companions.add(companion);
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding invalid Companion");
                    }
                    this.creative.reset();
                    break;
                }

                case "StaticResource":
                    // Each break only runs for a valid resource. An invalid one falls through to
                    // the shared warning and is not stored anywhere.
                    if (!this.fallbackState.attributes.isEmpty()) {
                        Resource res = new Resource(getText(), this.fallbackState.creativeType);
                        if (res.isValid()) {
                            this.fallbackState.resource = res;
                            break;
                        }
                    } else if (!this.iconState.parameters.isEmpty()) {
                        Resource res = new Resource(getText(), this.iconState.creativeType);
                        if (res.isValid()) {
                            this.iconState.staticResources.add(res);
                            break;
                        }
                    } else {
                        Resource res = new Resource(getText(), this.creative.creativeType);
                        if (res.isValid()) {
                            this.creative.staticResources.add(res);
                            break;
                        }
                    }
                    Logger2.warn(AdConstants.getTag(), "Discarding invalid StaticResource");
                    break;

                case "AltText":
                    // Alt text goes to the open fallback image when there is one; otherwise it
                    // goes to the creative, never to the icon.
                    if (!this.fallbackState.attributes.isEmpty()) {
                        FallbackBuilder.setAltText(this.fallbackState, getText());
                    } else {
                        this.creative.altText = getText();
                    }
                    break;

                case "ExecutableResource":
                    addExecutableResource();
                    break;

                case "CompanionAds": {
                    // Hands the collected companions to the ad, then replaces the list so the next
                    // CompanionAds starts empty.
                    CompanionAds companions = new CompanionAds(this.companionState.required,
                        this.companionState.companions);
                    this.adState.companionAds = companions;
                    this.companionState.required = null;
                    this.companionState.companions = new ArrayList();
                    break;
                }

                case "Tracking":
                    handleTracking();
                    break;

                case "IconClickThrough":
                    this.iconState.clickThrough = getText();
                    break;

                case "JavaScriptResource":
                    addJavaScriptResource();
                    break;

                case "NonLinearClickTracking":
                    if (!TextUtils.isEmpty(getText())) {
                        this.creative.clickTrackers.add(getText());
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Nonlinear click tracking URL");
                    }
                    break;

                case "CompanionClickTracking":
                    if (!TextUtils.isEmpty(getText())) {
                        this.creative.clickTrackers.add(getText());
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty Companion click tracking URL");
                    }
                    break;

                case "Creative":
                    // Clears the creative-level fields that reset keeps, then calls reset for the
                    // per-element ones, so nothing carries into the next Creative.
                    this.creative.adId = null;
                    this.creative.id = null;
                    this.creative.sequence = 0;
                    this.creative.universalAdIds = new ArrayList();
                    this.creative.idRegistry = null;
                    this.creative.linearNodes = new ArrayList();
                    this.creative.lastNode = null;
                    this.creative.reset();
                    break;

                case "HTMLResource":
                    addHtmlResource();
                    break;

                case "NonLinear": {
                    ClickTracking clicks;
                    if (!TextUtils.isEmpty(this.creative.clickThrough)) {
                        clicks = new ClickTracking(this.creative.clickThrough, this.creative.clickTrackers, null);
                    } else {
                        clicks = null;
                    }
                    NonLinearCreative nonLinear = new NonLinearCreative(this.creative, clicks,
                        this.creative.staticResources);
                    // A non-linear is kept only with dimensions and at least one resource, and it
                    // shares the tracking map of its NonLinearAds when the break ends.
                    if (CreativeUtils.hasDimensions(nonLinear.properties) && nonLinear.resources.size() > 0) {
                        this.nonLinearState.nonLinears.add(nonLinear);
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding invalid NonLinear");
                    }
                    this.creative.reset();
                    break;
                }

                case "ClickTracking":
                    if (!TextUtils.isEmpty(getText())) {
                        this.creative.clickTrackers.add(getText());
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding empty click tracking URL");
                    }
                    break;

                case "IconClickFallbackImage": {
                    IconClickFallback fallback = new IconClickFallback(
                        this.fallbackState.attributes,
                        this.fallbackState.altText,
                        this.fallbackState.resource);
                    // A fallback image is kept only with dimensions and either alt text or a
                    // resource. Its builder is then cleared, which also stops routing resources to
                    // it.
                    if (CreativeUtils.hasDimensions(fallback.properties)
                        && (!TextUtils.isEmpty(fallback.altText) || fallback.iconResource != null)) {
                        this.iconState.fallbacks.add(fallback);
                    } else {
                        Logger2.warn(AdConstants.getTag(), "Discarding invalid IconClickFallbackImage");
                    }
                    this.fallbackState.attributes = new ArrayList();
                    this.fallbackState.resource = null;
                    this.fallbackState.creativeType = null;
                    this.fallbackState.altText = null;
                    break;
                }

                default:
                    break;
            }

            this.text = null;
        }

        /**
         * Adds the resource only when both apiFramework and type were set at its start tag. Both
         * are cleared either way; apiFramework is shared with JavaScriptResource.
         */
        public final void addExecutableResource() {
            if (this.adState.apiFramework != null && this.adState.type != null) {
                AdProperty eResource = new AdProperty("ExecutableResource",
                    getText(), "apiFramework", this.adState.apiFramework);
                eResource.attributes.put("type", this.adState.type);
                this.adState.creativeResources.add(eResource);
            }
            this.adState.apiFramework = null;
            this.adState.type = null;
        }

        /**
         * HTML resources are added to the open icon, otherwise to the creative, with no validity
         * check and no routing to a fallback image.
         */
        public final void addHtmlResource() {
            if (!this.iconState.parameters.isEmpty()) {
                this.iconState.staticResources.add(
                    new Resource(getText(), this.iconState.xmlEncoded));
            } else {
                this.creative.staticResources.add(
                    new Resource(getText(), this.creative.xmlEncoded));
            }
        }

        /**
         * Adds the resource only when both apiFramework and browserOptional were set at its start
         * tag, then clears both.
         */
        public final void addJavaScriptResource() {
            if (this.adState.apiFramework != null && this.adState.browserOptional != null) {
                AdProperty jsResource = new AdProperty("JavaScriptResource",
                    getText(), "apiFramework", this.adState.apiFramework);
                jsResource.attributes.put("browserOptional", this.adState.browserOptional);
                this.adState.creativeResources.add(jsResource);
            }
            this.adState.apiFramework = null;
            this.adState.browserOptional = null;
        }

        /**
         * Files a tracking URL. Empty text and text that java.net.URL rejects are logged and
         * dropped; the URL constructor checks only the syntax and a known protocol. The first
         * matching branch wins: verification-not-executed events go to the ad in any section, and
         * the other event lists apply only in the section given by adParseState.
         */
        public final void handleTracking() {
            if (TextUtils.isEmpty(getText())) {
                Logger2.warn(AdConstants.getTag(), "Discarding empty tracking URL");
                return;
            }
            try {
                new URL(getText());
            } catch (MalformedURLException e) {
                Logger2.warn(AdConstants.getTag(), "Discarding invalid tracking URL " + getText());
                return;
            }
            // Pick the tracker map that the event belongs to, by event name and the creative being parsed
            Map trackers = null;
            if (Arrays.asList(AdConstants.verificationNotExecutedEvents).contains(this.creative.eventName)) {
                trackers = this.adState.verificationEvents;
            } else if (this.adState.adParseState == 3
                && (Arrays.asList(AdConstants.trackingEvents).contains(this.creative.eventName)
                    || this.creative.eventName.startsWith("progress"))) {
                // Progress events are keyed by their full name but created under the name
                // progress, so progress-25% is stored at key progress-25% in a TrackingEvent named
                // progress.
                trackers = this.creative.eventTrackers;
            } else if (this.adState.adParseState == 3
                && Arrays.asList(AdConstants.interactiveStartEvents).contains(this.creative.eventName)) {
                // Interactive start events go only to creative.trackingEvent; trackers stays null,
                // so they are not stored in any map as well.
                if (this.creative.trackingEvent == null) {
                    this.creative.trackingEvent = new TrackingEvent(this.creative.eventName, getText());
                } else {
                    this.creative.trackingEvent.addUrl(getText());
                }
            } else if (this.adState.adParseState == 2
                && Arrays.asList(AdConstants.companionEvents).contains(this.creative.eventName)) {
                trackers = this.creative.eventTrackers;
            } else if (this.adState.adParseState == 4
                && Arrays.asList(AdConstants.creativeViewEvents).contains(this.creative.eventName)) {
                trackers = this.nonLinearState.trackingMap;
            }
            // A repeated event name adds its URL to the existing TrackingEvent instead of
            // replacing it.
            if (trackers != null) {
                TrackingEvent tracking = (TrackingEvent) trackers.get(this.creative.eventName);
                if (tracking == null) {
                    TrackingEvent created = this.creative.eventName.contains("progress")
                        ? new TrackingEvent("progress", getText())
                        : new TrackingEvent(this.creative.eventName, getText());
                    trackers.put(this.creative.eventName, created);
                } else {
                    tracking.addUrl(getText());
                }
            }
        }

        /**
         * Pops the top node of the chosen stack. With decapsulate, the node is attached as a child
         * of the new top, which needs at least two entries. Otherwise the popped node is the
         * finished root and is stored as lastExtension, interactiveNode or lastNode.
         */
        public final void popNode(boolean extensions, boolean decapsulate) {
            List nodes;
            if (extensions) {
                nodes = this.adState.extensionNodes;
            } else {
                nodes = (this.adState.adParseState == 2) ?
                    this.creative.nonLinearNodes : this.creative.linearNodes;
            }

            int index = nodes.size() - 1;
            XmlElement child = (XmlElement)nodes.get(index);
            nodes.remove(index);

            if (decapsulate) {
                ((XmlElement)nodes.get(index - 1)).children.add(child);
            } else if (extensions) {
                this.adState.lastExtension = child;
            } else if (this.adState.adParseState == 2) {
                this.creative.interactiveNode = child;
            } else {
                this.creative.lastNode = child;
            }
        }

        /**
         * Records an attribute only when it is present and non-empty, so the parameter lists never
         * hold blank values.
         */
        public final void addOptionalAttribute(String key, HashMap attrs) {
            String val = (String)attrs.get(key);
            if (!TextUtils.isEmpty(val)) {
                this.creative.interactiveParams.add(new AdProperty(key, val));
            }
        }

        /**
         * Same rule for icon attributes, which feed iconState.parameters and so also mark the icon
         * as open.
         */
        public final void addIconParam(String key, HashMap attrs) {
            String val = (String)attrs.get(key);
            if (!TextUtils.isEmpty(val)) {
                this.iconState.parameters.add(new AdProperty(key, val));
            }
        }
    }

    /**
     * Compares dot-separated versions numerically, treating missing parts as 0. 4.1 against 4.0.1
     * returns 1 at the second part, 4 against 4.0.0 returns 0, and 3.9 against 4 returns -1. A
     * non-numeric part throws NumberFormatException.
     */
    private static int compareVersions(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");

        int maxLen = Math.max(parts1.length, parts2.length);

        for (int i = 0; i < maxLen; i++) {
            int val1 = (i < parts1.length) ? Integer.parseInt(parts1[i]) : 0;
            int val2 = (i < parts2.length) ? Integer.parseInt(parts2[i]) : 0;

            if (val1 < val2) return -1;
            if (val1 > val2) return 1;
        }

        return 0;
    }

}
