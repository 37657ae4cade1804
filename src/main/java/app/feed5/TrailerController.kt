package app.feed5

internal interface TrailerController {

    fun isPlayable(): Boolean

    /**
     * After this, isPlayable reports false.
     */
    fun deactivate()
}
