package ads.vast;

/**
 Constants used throughout the SDK.
 */
public final class AdConstants
{
    /**
     User agent name: the http.agent system property, or a default value.
     */
    public static final String userAgent = System.getProperty("http.agent") != null ?
            System.getProperty("http.agent") : "Yospace SDK/3.0";
    /**
     Names of ad tracking events.
     */
    public static final String[] trackingEvents = {"loaded", "start", "firstQuartile",
            "midpoint", "thirdQuartile", "complete", // Playback progression
            "progress",
            "mute", "unmute", "pause", "resume", "rewind", // Media player events
            "playerExpand", "playerCollapse",
            "closeLinear",
            "skip",
            "otherAdInteraction"}; // Other general actions by user

    /**
     Names of events associated with creativeView item in VAST.
     */
    public static final String[] creativeViewEvents = {"creativeView"};

    /**
     Names of events associated with verification vendor.
     */
    public static final String[] verificationNotExecutedEvents = {"verificationNotExecuted"};


    /**
     Names of events associated with Interactive vendor.
     */
    public static final String[] interactiveStartEvents = {"interactiveStart"};


    /**
     * Names of events marking the start and end of a break.
     */
    public static final String[] breakEvents = { "breakStart", "breakEnd" };


    /**
     List of events returned by companion tracking events
     */
    public static final String[] companionEvents = {"creativeView", "mute", "unmute",
            "pause", "resume", "rewind", "skip", "playerExpand", "playerCollapse",
            "adExpand", "adCollapse", "minimize", "overlayViewDuration",
            "acceptInvitation", "close", "otherAdInteraction"};

    /**
     List of quartile events which can occur in a single ad
     */
    public static final String[] quartileEvents = {"start", "firstQuartile",
            "midpoint", "thirdQuartile", "complete", "progress"};

    /**
     Tag under which the ad code logs.
     */
    public static String getTag() {
        return "YoAdManagement";
    }

    /**
     Logging helper.
     @return String representing the calling file, function and line numbers away
     from where logging is required.
     */
    public static String sourceLocation() {
        // Frame 0 is this method and frame 1 is its caller. Frame 2 is the method that called the
        // logging method, and that is what gets reported.
        StackTraceElement stackTrace[] = new Throwable().fillInStackTrace().getStackTrace();

        return "YoAdManagement:" + stackTrace[2].getFileName() + ":" +
                stackTrace[2].getMethodName() + ":" + stackTrace[2].getLineNumber();
    }

    /**
     Reason codes for document provider errors.
     */
    public enum ErrorCode2
    {
        /**
         * Declaration order has no link to the numeric codes. getValue supplies those.
         */
        NONE,
        ERR_MALFORMED_URL,
        ERR_CONNECTION_FAILED,
        ERR_UNRESOLVABLE_HOST,
        ERR_READ_TIMEOUT,
        ERR_READ_STREAM,
        ERR_FALLBACK_URL;

        /**
         Returns an integer value representing a reason code.
         */
        public int getValue() {
            // Codes are shared: connection failure and unresolvable host both give -1, and both
            // read errors give -2. NONE, and any constant without a case, gives 0.
            switch (this) {
                case ERR_MALFORMED_URL:
                    return -3;

                case ERR_CONNECTION_FAILED:
                case ERR_UNRESOLVABLE_HOST:
                    return -1;

                case ERR_READ_TIMEOUT:
                case ERR_READ_STREAM:
                    return -2;

                case ERR_FALLBACK_URL:
                    return -21;

                default:
                    return 0;
            }
        }
    }
}
