/*
 * Per-field login error texts, where null means that field is valid.
 */
package app.di5

data class LoginValidationState(
  val errorEmail: String?,
    val errorPassword: String?
)
