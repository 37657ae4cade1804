/*
 * Screen state holding the latest parental-control result, null until one exists.
 */
package app.parental.control

data class ParentalControlViewState(val result: ParentalControlResult? = null)
