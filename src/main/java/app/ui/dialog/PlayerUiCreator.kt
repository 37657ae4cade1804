/*
 * Assembles the player UI root view from a mutable set of view creators. Callers fill components,
 * may adjust rootProperties, onRootLayout and the error handler, and then call createView. That
 * call checks that every component has a parent, wires pinch-to-zoom if enabled, builds through
 * the lazily created RootLayoutComponent and runs onRootLayout on the result. The message handler
 * shows an AlertDialog.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import app.player.controls2.PlayerUIRootProperties
import app.player.view.PlayerViewCreator
import app.player.view.ViewCreator
import app.ui.layout.ViewGroupComponent as PlayerViewGroupCreator
import app.ui.root.RootLayoutComponent
import media.playback.events.VideoPlayer
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout
import player.ui3.PlayerUiSession

class PlayerUiCreator(
    val rootProperties: PlayerUIRootProperties = PlayerUIRootProperties(),
) : ViewCreator {
    /**
     * The default dialog can be cancelled only when no onDismiss callback is given, so a required
     * dismiss action cannot be skipped by backing out.
     */
    private var errorHandler: (Context, String, (() -> Unit)?) -> Unit = { activityContext, message, onDismiss ->
        AlertDialog.Builder(activityContext, R.style.TV2BrandingComponents_DialogFragment)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, ActionDismissListener(null, onDismiss))
            .setCancelable(onDismiss == null)
            .show()
    }

    override fun getMessageHandler(): (Context, String, (() -> Unit)?) -> Unit = errorHandler

    val components = mutableSetOf<PlayerViewCreator<*>>()

    override fun createView(context: Context, playerSession: VideoPlayer): View {
        // A component passes if its settings equal the builder's default settings or the
        // defaultSettings of some ViewGroupComponent in the set. For example, a creator with
        // settings X and no group whose defaultSettings are X makes this throw and lists it as
        // "[ClassName(X)] ".
        components.filter { child ->
            child.settings != builder.defaultSettings &&
                    components.none { child.settings == (it as? PlayerViewGroupCreator)?.defaultSettings }
        }.joinToString(separator = "") { creator ->
            "[${creator::class.simpleName}(${creator.settings})] "
        }.takeIf {
            it.isNotEmpty()
        }?.let {
            throw IllegalStateException("PlayerUICreatorType [${this::class.simpleName}]: not all children have parents. \nViolating components: $it")
        }
        if (rootProperties.enablePinchToZoom) {
            // The cast assumes the built root is a PlayerUIRootLayout. Because the builder is
            // shared, onCreated stays set for later createView calls.
            builder.onCreated = { (it as PlayerUIRootLayout).playerZoomListener = ZoomListenerAdapter(playerSession) }
        }
        return builder.build(context, components, PlayerUiSession(playerSession)).also { view ->
            onRootLayout.invoke(view)
        }
    }

    /**
     * The builder is created on first use and then reused by every createView call.
     */
    val builder: RootLayoutComponent by lazy { RootLayoutComponent(rootProperties) }

    /**
     * Returns the first component of the given class whose default settings name equals name, or
     * null if none matches.
     */
    fun <T : PlayerViewCreator<out View>> findComponent(
        classDef: Class<T>,
        name: String,
    ): PlayerViewCreator<out View>? {
        return components.filterIsInstance(classDef)
            .find { it.defaultSettings.name == name }
    }

    var onRootLayout: PlayerUIRootLayout.() -> Unit = {}

    /** Runs [setter] on the root layout once it is built, after the current [onRootLayout]. */
    fun setRootViewProperties(setter: (PlayerUIRootLayout) -> Unit) {
        val before = onRootLayout
        // Each setter is chained after the existing callbacks, so setters run in the order they
        // were registered.
        onRootLayout = { before(this); setter(this) }
    }

    /** Drops every component whose default settings are [settings]. */
    fun removeComponent(settings: PlayerViewCreator.NamedItem) = components.removeAll(ChildMatcher(settings))

    /**
     * Replaces the current handler. The dialog is cancelable only when neither onConfirm nor
     * onDismiss is set, and a null themeRes falls back to the default style.
     */
    fun setDefaultErrorHandler(@StyleRes themeRes: Int? = null, onConfirm: (() -> Unit)? = null) {
        errorHandler = { activityContext, message, onDismiss ->
            AlertDialog.Builder(activityContext, themeRes ?: R.style.TV2BrandingComponents_DialogFragment)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ActionDismissListener(onConfirm, onDismiss))
                .setCancelable(onConfirm == null && onDismiss == null)
                .show()
        }
    }
}
