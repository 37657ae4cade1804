package app.authui.edit

/** The user edit screen, as its launchers name it. */
internal typealias EditFragment = UserEditFragment
