/*
 * Label icon source: a remote image URL or a local resource id.
 */
package app.ui.typeface

sealed class LabelIcon {
    data class Image(val url: String) : LabelIcon()
    data class Resource(val resId: Int) : LabelIcon()
}
