/*
 * Pair of popup flags: whether it is shown and whether enabled.
 */
package app.settings

data class SettingsSolneVan(
        val showSolneVanPopup: Boolean,
        val solneVanEnabled: Boolean
)
