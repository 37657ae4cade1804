/*
 * Holds width, height and bitrate values for ad media as integers.
 */
package ads

data class AdMediaProperties(val width: Int, val height: Int, val bitrate: Int)
