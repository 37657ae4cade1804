/*
 * Immutable value holding an account's name, email, id, name letter and color integer.
 */
package app.tv.settings

data class Account(
    val name: String,
    val email: String,
    val id: String,
    val nameLetter: String,
    val backgroundColor: Int
)
