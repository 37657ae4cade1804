/*
 * Lists the layouts a notification may use, kept in SmartNotification's layout field.
 */
package app.content4

enum class LayoutType {
    LAYOUT_INFO, LAYOUT_ERROR, LAYOUT_WARNING, LAYOUT_CONTENT, LAYOUT_SLIDES,
}
