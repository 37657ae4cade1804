package controls

/** Marks a player control object; it asks for no methods. */
interface Controller
