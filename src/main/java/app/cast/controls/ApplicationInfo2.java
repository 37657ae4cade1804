/*
 * Defines a message holding an application id string and a timestamp, with one bit in bitField0_
 * per field to record that the field was set. A single shared DEFAULT_INSTANCE is built and
 * registered when the class loads, and dispatch answers numbered requests from the
 * GeneratedMessage machinery with new instances, builders or descriptor data. The static setters
 * write straight into the instance they are given, so callers working through a builder run
 * copyOnWrite first, as RemoteProgressCallback does for SeekRequest.
 */
package app.cast.controls;

public final class ApplicationInfo2 extends GeneratedMessage<ApplicationInfo2, ApplicationInfoBuilder> implements CallableValue {

    private String applicationId_ = "";
    /**
     * Bit 1 marks applicationId_ as set and bit 2 marks timestamp_. Other bits are never touched
     * here.
     */
    private int bitField0_;
    private static final ApplicationInfo2 DEFAULT_INSTANCE;
    private long timestamp_;

    public static ApplicationInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {

        // The instance must exist before registration, and every dispatch case that returns the
        // default relies on this block having run.
        DEFAULT_INSTANCE = new ApplicationInfo2();
        GeneratedMessage.

        registerDefaultInstance(ApplicationInfo2.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object dispatch(int i, GeneratedMessage generatedMessage) {
        // The request code is shifted down by one, so code 1 returns the byte 1, code 2 returns
        // null, code 3 returns descriptor data built on the default instance, code 4 returns a
        // fresh message, code 5 returns a fresh builder and code 6 returns the shared default. Any
        // other code also returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ApplicationInfo2();
            case 4:
                return new ApplicationInfoBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ApplicationInfoBuilder newBuilder() {
        return (ApplicationInfoBuilder) DEFAULT_INSTANCE.createBuilder2();
    }

    public static void setApplicationId(ApplicationInfo2 instance, String str) {
        // Throws NullPointerException on a null id before the set bit or the field changes, so a
        // failed call leaves the instance as it was.
        str.getClass();
        instance.bitField0_ |= 1;
        instance.applicationId_ = str;
    }

    public static void setTimestamp(ApplicationInfo2 instance, long j) {
        instance.bitField0_ |= 2;
        instance.timestamp_ = j;
    }

}
