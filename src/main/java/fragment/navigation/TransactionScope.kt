/*
 * The type of PopupTransaction's context field, which defaults to ALL.
 */
package fragment.navigation

enum class TransactionScope {
    ALL,
    MAIN,
}
