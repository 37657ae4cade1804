package app.profiles.edit

/**
 * The profile editor's choices: a colour and an avatar, each picked from a list.
 */
interface ProfileEditor {

    /** Told which colour was picked. */
    fun interface ColorSelectListener : ProfileClickListener

    /** Told which avatar was picked. */
    fun interface AvatarSelectListener : ProfileClickListener
}
