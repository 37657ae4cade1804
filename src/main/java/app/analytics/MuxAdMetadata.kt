/*
 * Pairs view data with ad data, which may be null.
 */
package app.analytics

import muxdata.AdData
import muxdata.ViewData

data class MuxAdMetadata(val viewData: ViewData, val adData: AdData?)
