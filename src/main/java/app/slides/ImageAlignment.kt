/*
 * Vertical placement of a slide image, BOTTOM by default.
 */
package app.slides

enum class ImageAlignment {
    TOP, BOTTOM
}
