package app.startover2

/** The EPG item tap listener (kind 0 of ItemClickListener). */
typealias EpgItemClickListener = ItemClickListener
