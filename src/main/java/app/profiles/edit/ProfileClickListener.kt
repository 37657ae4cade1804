package app.profiles.edit

/**
 * Told which position of a profile colour or avatar list was tapped.
 */
fun interface ProfileClickListener {
    fun onClick(position: Int)
}
