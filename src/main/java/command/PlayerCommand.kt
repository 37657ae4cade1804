package command

/**
 * A command sent to the player from outside its controls, such as zapping to another channel.
 */
interface PlayerCommand
