package auth.ui

/** The password edit screen, as its handlers name it. */
typealias EditPasswordFragment = PasswordEditFragment
