/*
 * Holds one step's texts and progress values; its empty companion object can host extension
 * functions.
 */
package app.di13

data class TvProfilesStepState(
    val step: Int,
    val stepTitle: String,
    val stepHint: String,
    val stepIndicatorTitle: String,
    val stepIndicatorProgress: Int,
    val buttonTextNext: String,
    val buttonTextPrevious: String
) {
    companion object
}
