package playeritems

/**
 * Items of the player UI that are told apart by name.
 */
interface PlayerItem {
    interface NamedItem {
        val name: String
    }
}
