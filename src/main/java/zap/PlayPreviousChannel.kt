package zap

import command.PlayerCommand

/** Zap to the previous channel. */
object PlayPreviousChannel : PlayerCommand
