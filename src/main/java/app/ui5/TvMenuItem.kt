/*
 * Holds one TV menu entry: anchor, title, resource, mode availability and mutable position
 * counters.
 */
package app.ui5

data class TvMenuItem(val anchorId: String, val title: String, val resourceId: Int,
                      val availableForKidsMode: Boolean = true,
                      val availableForNotLogged: Boolean = true,
                      var itemNumber: Int = 0,
                      var totalItems: Int = 0,
)
