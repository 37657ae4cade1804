/*
 * Names the two orientations, landscape and portrait, as an enum.
 */
package app.content5

enum class Orientation { LANDSCAPE, PORTRAIT }
