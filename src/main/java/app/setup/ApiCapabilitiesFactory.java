/*
 * Supplies the fixed set of API capabilities the app advertises. get() delegates to the static
 * provideApiCapabilities, which can also be called directly with a module. The module is only
 * null-checked; it does not influence the result.
 */
package app.setup;

import app.flags.Capability;

import java.util.List;

public final class ApiCapabilitiesFactory implements kf.d_2 {
    public final ModuleHolder module;

    public ApiCapabilitiesFactory(ModuleHolder module) {
        this.module = module;
    }

    public static List<Capability> provideApiCapabilities(ModuleHolder module) {
        module.getClass();
        // Nineteen capabilities are passed in this order to m_2.x, and its result is returned.
        // Adding or removing a capability here changes the list RequestConfigFactory turns into
        // capability strings.
        return androidx.activity.m_2.x(new Capability[]{Capability.FULL_WIDTH, Capability.EXTRA_SEARCH_METADATA, Capability.FULL_WIDTH_PROMO, Capability.SHARE_URL_READY, Capability.NEWS_LAYOUT, Capability.LOGIN_CTA_READY, Capability.SIZED_LAYOUT, Capability.EXTERNAL_URL_TARGET, Capability.INCLUDE_CONTINUE_WATCHING, Capability.LABELS, Capability.SINGLE_FEED_PAGE, Capability.BUTTON_LAYOUT, Capability.PUBLISHED_BOOL, Capability.INTERNAL_DEEPLINKS, Capability.NOTIFICATION_LAYOUT_CONTENT_BETA, Capability.NOTIFICATION_LAYOUT_SLIDES, Capability.NOTIFICATION_LAYOUT_CONTENT, Capability.CREDIT_CTA, Capability.FEED_GRID});
    }

    @Override
    public Object get() {
        return provideApiCapabilities(module);
    }
}
