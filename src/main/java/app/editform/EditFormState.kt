/*
 * Holds per-field and general error texts, each empty by default, and a continue-button flag that
 * starts disabled.
 */
package app.editform

data class EditFormState(
    val errorGeneral: String = "",
    val errorEmail: String = "",
    val errorMobileNumber: String = "",
    val errorFirstName: String = "",
    val errorLastName: String = "",
    val errorDateOfBirth: String = "",
    val errorGender: String = "",
    val buttonContinueEnabled: Boolean = false
)
