/*
 * Builds ApplicationInfo2 messages, always starting from the shared default instance.
 */
package app.cast.controls;

public final class ApplicationInfoBuilder extends ParseException2<ApplicationInfo2, ApplicationInfoBuilder> implements
        CallableValue {

    public ApplicationInfoBuilder() {
        super(ApplicationInfo2.getDefaultInstance());
    }

    /**
     * The int argument is ignored and the no-argument constructor does the work.
     */
    public ApplicationInfoBuilder(int i) {
        this();
    }
}
