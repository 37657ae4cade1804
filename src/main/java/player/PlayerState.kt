package player

/**
 * What the player holds: nothing yet ([Idle]) or an item it plays or prepares ([Loaded]).
 */
sealed class PlayerState(val item: Item?) {
    object Idle : PlayerState(null)

    class Loaded(item: Item) : PlayerState(item)

    /**
     * The item the player holds, with the extras its features read, for example the live EPG of a
     * channel.
     */
    class Item(val extras: List<Any>?)
}
