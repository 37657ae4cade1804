package navigation3;

/**
 * Provides the shared DeepLinkParser object.
 */
public final class DeepLinkParserFactory implements kf.d_2<DeepLinkParser> {

    @Override
    public DeepLinkParser get() {
        return DeepLinkParser.INSTANCE;
    }

    /** Holds the singleton instance, initialized on first access. */
    public static final class InstanceHolder {
        public static final DeepLinkParserFactory INSTANCE = new DeepLinkParserFactory();
    }
}
