/*
 * Gives the label strings sent under LABEL when streaming quality changes.
 */
package app.tracking

enum class VideoQuality(val value: String) {
  HIGH("High"),
  MEDIUM("Medium"),
  LOW("Low"),
  AUTOMATIC("Automatic")
}
