/*
 * Keeps a list of views whose focusability and accessibility importance follow whether a TalkBack
 * spoken-feedback service is running. start reads the current state and subscribes to
 * accessibility state changes, and stop unsubscribes. A view gets the current flag as soon as it
 * is added, and every state change reapplies the flag to all registered views. Views added before
 * start get false.
 */
package app.controllers

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import app.component2.ControllerLifecycle

/**
 * Overrides focusable and accessibility information for the registered views,
 * depending on whether TalkBack is enabled.
 */
class AccessibilityFocusManager(appContext: Context) : ControllerLifecycle,
                                                               AccessibilityManager.AccessibilityStateChangeListener {

    /**
     * Registered views. Duplicates are kept, and removeView drops only the first match. Removing a
     * view leaves its focus and importance settings as they were.
     */
    private val views: ArrayList<View> = arrayListOf()
    var accessibilityActive: Boolean = false
        private set
    private var accessibilityManager =
        appContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    override fun init() { }

    override fun start() {
        // The state is read before subscribing, so views added after start are correct even if no
        // change event ever arrives.
        accessibilityActive = isTalkBackEnabled()
        accessibilityManager?.addAccessibilityStateChangeListener(this)
    }

    override fun stop() {
        accessibilityManager?.removeAccessibilityStateChangeListener(this)
    }

    fun registerViews(vararg views: View) = views.forEach(::addView)

    fun removeViews(vararg views: View) = views.forEach(::removeView)

    fun addView(view: View) {
        views.add(view)
        view.isFocusable = accessibilityActive
        view.isFocusableInTouchMode = accessibilityActive
        view.importantForAccessibility = if (accessibilityActive) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    fun removeView(view: View) {
        views.remove(view)
    }

    /**
     * The enabled argument reflects any accessibility service, not TalkBack alone, so the TalkBack
     * check is run again here.
     */
    override fun onAccessibilityStateChanged(enabled: Boolean) {
        accessibilityActive = isTalkBackEnabled()
        views.forEach { view ->
            view.isFocusable = accessibilityActive
            view.isFocusableInTouchMode = accessibilityActive
            view.importantForAccessibility = if (accessibilityActive) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }

    /**
     * This returns true only when the manager exists, accessibility is enabled, and an enabled
     * spoken-feedback service has this package name. A null at any step gives false.
     */
    fun isTalkBackEnabled(): Boolean =
        accessibilityManager
            ?.takeIf { it.isEnabled }
            ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            ?.any { it.resolveInfo.serviceInfo.packageName == "com.google.android.marvin.talkback" } ?: false

    companion object
}
