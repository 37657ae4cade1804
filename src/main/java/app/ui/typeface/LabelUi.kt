/*
 * Display data for one label: colors, text and an optional icon.
 */
package app.ui.typeface

data class LabelUi(
    val backgroundColor: Int,
    val text: String,
    val textColor: Int,
    val icon: LabelIcon? = null,
)
