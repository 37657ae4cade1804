/*
 * Simple input checks: isNullOrEmpty treats null as empty, and the phone pattern matches eight
 * digits starting with 9 or 4.
 */
package app.context2

import android.util.Patterns

class Validators {

    fun isNullOrEmpty(string: String?) = string?.isEmpty() ?: true

    fun isInvalidEmail(email: String): Boolean = !Patterns.EMAIL_ADDRESS.matcher(email).matches()

    companion object {

        val PATTERN_PHONE_NORWEGIAN by lazy { "^[94][0-9]{7}$".toPattern() }
    }
}
